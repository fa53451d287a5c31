/*
 * Shows an activity-center screen whose ViewPager holds one ActiveCenterFragment per
 * ActiveEntity.ActiveType value, with three checkable tabs kept in step with the current page. A
 * tab click either moves the pager or, on the tab already showing, passes that tab's type to the
 * view model. Page changes recheck the tabs through applyTabState. The view model's result triple
 * either toggles the new-item dots for Time and Hot entries or shows its message as a toast.
 * initViews reads binding, so createContentView must run first.
 */
package com.tt.tomato.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.tt.tomato.R
import com.tt.tomato.data.model.ActiveEntity
import com.tt.tomato.databinding.ActivityActiveCenterBinding
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.home.fragment.ActiveCenterFragment
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.ActiveCenterViewModel

class ActiveCenterActivity : BaseActivity() {
    private lateinit var binding: ActivityActiveCenterBinding
    /**
     * Built on first access, which happens in observeActiveData. NONE skips locking, so it must
     * only be touched from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    override fun createContentView(): View {
        binding = ActivityActiveCenterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int = -1

    override fun initViews() {
        val title = getString(R.string.active_center)
        setupToolBar(title, binding.toolbar)
        // 填充 Fragment
        val data = mutableListOf<PageItemEntity>()
        data.addAll(
            ActiveEntity.ActiveType.values()
                .map { PageItemEntity(it.name) { createTabFragment(it) } }
        )
        val fragmentManager = supportFragmentManager
        val adapter = ViewPagerFragmentStateAdapter(fragmentManager, data)
        binding.viewPager.adapter = adapter
        // Setting the limit to the page count keeps every page's fragment alive, so switching tabs
        // never rebuilds a page.
        binding.viewPager.offscreenPageLimit = data.size
        observeActiveData()
        bindTabListeners()
    }

    private fun observeActiveData() {
        viewModel.result.observe(this) { triple ->
            if (triple.first) {
                // A success with a null list leaves both dots as they were.
                val allData = triple.second ?: return@observe
                // The Time dot shows if at least one Time-type entry reports isNew.
                val entityTime = allData
                    .filter { ActiveEntity.ActiveType.Time.type == it.activeType }
                    .firstOrNull { it.isNew() }
                val entityHot = allData
                    .filter { ActiveEntity.ActiveType.Hot.type == it.activeType }
                    .firstOrNull { it.isNew() }
                binding.dotTime.visibility = if (entityTime != null) View.VISIBLE else View.GONE
                // Hot entries drive the resident dot, matching cb_resident's mapping to
                // ActiveType.Hot below.
                binding.dotResident.visibility = if (entityHot != null) View.VISIBLE else View.GONE
            } else {
                ToastUtil.showShortToast(triple.third)
            }
        }
    }

    override fun loadData() {
    }

    private fun createViewModel(): ActiveCenterViewModel {
        return ViewModelProviders.of(this).get(ActiveCenterViewModel::class.java)
    }

    private fun bindTabListeners() {
        val listener = View.OnClickListener { v ->
            val currentItem = binding.viewPager.currentItem
            var index: Int? = null
            var type: ActiveEntity.ActiveType? = null
            // Tabs map to pages by fixed positions: cb_all is 0, cb_time is 1 and cb_resident is
            // 2.
            when (v.id) {
                R.id.cb_all -> {
                    // Tapping a tab for another page only sets index, and the page listener then
                    // rechecks the tabs. Tapping the tab for the current page forces it back to
                    // checked after the click toggled it, then sends the type. For example, on
                    // page 1 a tap on cb_time sends Time, while a tap on cb_all moves to page 0.
                    if (currentItem != 0) {
                        index = 0
                    } else {
                        binding.cbAll.isChecked = true
                        type = ActiveEntity.ActiveType.All
                    }
                }

                R.id.cb_time -> {
                    if (currentItem != 1) {
                        index = 1
                    } else {
                        binding.cbTime.isChecked = true
                        type = ActiveEntity.ActiveType.Time
                    }
                }

                R.id.cb_resident -> {
                    if (currentItem != 2) {
                        index = 2
                    } else {
                        binding.cbResident.isChecked = true
                        type = ActiveEntity.ActiveType.Hot
                    }
                }

                else -> {}
            }
            index?.let {
                binding.viewPager.currentItem = it
            }
            type?.let {
                viewModel.setActiveType(it)
            }
        }
        binding.cbAll.setOnClickListener(listener)
        binding.cbTime.setOnClickListener(listener)
        binding.cbResident.setOnClickListener(listener)
        // onPageSelected fires for both swipes and the currentItem assignment above, so both paths
        // end in applyTabState.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                applyTabState(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun createTabFragment(type: ActiveEntity.ActiveType): Fragment {
        return ActiveCenterFragment.newInstance(type)
    }

    /**
     * For positions 0 to 2 exactly one tab ends up checked. Any other position unchecks all three.
     */
    private fun applyTabState(position: Int) {
        binding.cbAll.isChecked = (position == 0)
        binding.cbTime.isChecked = (position == 1)
        binding.cbResident.isChecked = (position == 2)
    }

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ActiveCenterActivity::class.java)
        }
    }

    override fun initExtras(savedInstanceState: Bundle?) {
    }
}
