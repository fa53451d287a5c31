/*
 * Builds a home screen of three swipeable pages tied to a tab strip, with search and rank buttons
 * above them. The binding is lateinit, so inflateContentView must run before initViews. initViews
 * then sets up the pager adapter, the tab font, the tab titles and an icon after the first tab's
 * title, and it wires the listeners last because they read the binding and that icon. Changing
 * pages dims or restores the icon, and selecting the first tab asks the view model to update.
 */
package com.tt.tomato.ui.home.fragment

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tt.tomato.R
import com.tt.tomato.databinding.FragmentMainHomeBinding
import com.tt.tomato.ktex.setTypeface
import com.tt.tomato.ktex.throttleClick
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.home.activity.RankActivity
import com.tt.tomato.ui.home.activity.SearchActivity
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.MainHomeViewModel

/**
 * 首页
 */
class MainHomeFragment : BaseFragment() {

    private lateinit var binding: FragmentMainHomeBinding

    /**
     * Created lazily without thread synchronization, so it should be touched only from the main
     * thread; its first use is in the tab listener.
     */
    private val viewModel: MainHomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(this)
    }

    /**
     * Loaded in initViews and null until then; the page listener does nothing while it is null.
     */
    private var moreIcon: Drawable? = null

    companion object {

        @JvmStatic
        fun newInstance() = MainHomeFragment()

        /**
         * Scoped to this fragment, so the model lives as long as the fragment does.
         */
        private fun createViewModel(fragment: MainHomeFragment) =
            ViewModelProviders.of(fragment).get(MainHomeViewModel::class.java)

        private fun createHotFragment(): Fragment = MainHomeHotFragment.newInstance()

        private fun createPartyFragment(): Fragment = MainHomePartyFragment.newInstance()

        private fun createNearbyFragment(): Fragment = MainHomeNearFragment.newInstance()
    }

    private fun initListeners() {
        // Page index 1 is the party tab, so search opens with "party" there and with "live" on
        // pages 0 and 2.
        binding.ivSearch.throttleClick {
            // 搜索
            startActivity(
                SearchActivity.newIntent(
                    activity,
                    if (binding.vpMain.currentItem == 1) "party" else "live"
                )
            )
        }
        binding.ivRank.throttleClick {
            // 排行榜
            startActivity(RankActivity.newIntent(activity, 0))
        }
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Only selecting tab 0 (hot) triggers an update; onTabReselect below ignores
                // repeat taps.
                if (position == 0) viewModel.triggerUpdate()
            }
            override fun onTabReselect(position: Int) {}
        })
        binding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                moreIcon?.also {
                    // 255 is fully opaque and 204 is 80% of 255, so the icon dims whenever a page
                    // other than the first is shown; it is set on tab 0 again so the new alpha is
                    // drawn.
                    it.alpha = if (position == 0) 255 else 204
                    binding.tabLayout.getTitleView(0)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
                }
            }
        })
    }

    override fun getLayoutId() = -1

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The parent is passed only for layout parameters and is not attached here; the returned
        // root is left for the caller.
        binding = FragmentMainHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initArguments(args: Bundle?) {}

    override fun initViews(view: View?) {
        XStatusBarHelper.addTopPaddingForStatusBar(context, binding.tabLayout)
        val items = arrayOf(
            PageItemEntity(getString(R.string.tab_home_hot), ::createHotFragment),
            PageItemEntity(getString(R.string.tab_home_party), ::createPartyFragment),
            PageItemEntity(getString(R.string.tab_home_nearby), ::createNearbyFragment)
        ).asList()
        binding.vpMain.adapter = ViewPagerFragmentStateAdapter(childFragmentManager, items)
        // Keeps all three pages alive offscreen, so switching tabs does not recreate them.
        binding.vpMain.offscreenPageLimit = items.size
        binding.tabLayout.setTypeface(
            Typeface.createFromAsset(requireContext().assets, "fonts/noir_pro_bold.ttf")
        )
        // Tab titles come from the same list as the adapter, so their order always matches the
        // pages.
        binding.tabLayout.setViewPager(
            binding.vpMain,
            items.map(PageItemEntity::tabText).toTypedArray()
        )
        moreIcon = ResourcesCompat.getDrawable(
            requireContext().resources,
            R.drawable.icon_home_tab_more,
            null
        )
        // onPageSelected fires only on a change, so the icon is attached here once; otherwise it
        // would not show until the first swipe.
        binding.tabLayout.getTitleView(0)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, moreIcon, null)
        // 初始化事件
        initListeners()
    }

    override fun initData() {}
}
