/*
 * Hosts a tabbed pager with one child page per FollowType, plus search and history buttons, and
 * builds that pager lazily when the fragment first becomes visible. initData registers with
 * EventBus and obtains an AnchorViewModel. initLazyView then builds the pages, the adapter and the
 * tab strip. When a FollowEvent arrives after the pager has an adapter, the view model's loading
 * flag is set to true. onDestroy unregisters from EventBus.
 */
package com.tt.tomato.ui.follow.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.databinding.FragmentMainFollowBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.ktex.setDebounceClickListener
import com.tt.tomato.ktex.setTypeface
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.home.activity.HistoryRecordActivity
import com.tt.tomato.ui.home.activity.SearchActivity
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.AnchorViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFollowFragment : LazyFragment() {

    private lateinit var binding: FragmentMainFollowBinding
    private lateinit var anchorViewModel: AnchorViewModel

    /**
     * The view comes from the binding inflated in createContentView, and -1 is returned here in
     * place of a layout id.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentMainFollowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This registration pairs with the unregister in onDestroy, so the subscription outlives
        // view recreation until the fragment itself is destroyed.
        EventBus.getDefault().register(this)

        anchorViewModel = ViewModelProviders.of(this)[AnchorViewModel::class.java]

    }

    override fun initLazyView(view: View?) {
        XStatusBarHelper.addTopPaddingForStatusBar(context, binding.tabLayout)

        // Tab order follows FollowType declaration order, and onSearchClick maps the page index
        // back to a FollowType, so the two must stay in step.
        val content = FollowType.values().map { followType ->
            PageItemEntity(getString(followType.tabSrcId)) {
                createChildFragment(followType)
            }
        }
        val adapter = ViewPagerFragmentStateAdapter(childFragmentManager, content)
        binding.vpMain.apply {
            this.adapter = adapter
            // Keeps every page alive offscreen: with three follow types, all three child fragments
            // stay created while the user swipes.
            offscreenPageLimit = content.size
        }

        binding.tabLayout.setTypeface(
            (Typeface.createFromAsset(requireContext().assets, "fonts/noir_pro_bold.ttf")))
        // Titles come from the same list as the pages, so tabs and pages line up index by index.
        binding.tabLayout.setViewPager(binding.vpMain, content.map { it.tabText }.toTypedArray())

        bindClickListeners()
        setupExtras()
    }

    private fun setupExtras() {

    }

    private fun onSearchClick(view: View) {
        // If the current index has no matching FollowType, the click does nothing.
        val followType = FollowType.values().getOrNull(binding.vpMain.currentItem) ?: return
        startActivity(SearchActivity.newIntent(activity, followType.type))
    }

    private fun onHistoryClick(view: View) {
        HistoryRecordActivity.start(activity)
    }

    private fun bindClickListeners() {
        binding.ivSearch.setDebounceClickListener { onSearchClick(it) }
        binding.ivHistory.setDebounceClickListener { onHistoryClick(it) }
    }

    override fun loadLazyData() {
    }

    private fun createChildFragment(type: FollowType): Fragment {
        return MainFollowChildFragment.newInstance(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN_ORDERED delivers the event on the main thread, queued after the posting call returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onFollowEvent(event: FollowEvent) {
        // The loading flag is set only when the fragment has a context and initLazyView has
        // already attached the adapter.
        if (context != null) {
            if (binding.vpMain.adapter != null) {
                anchorViewModel.loading.value = true
            }
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    companion object {
        @JvmStatic
        fun newInstance(): MainFollowFragment = MainFollowFragment()
    }
}
