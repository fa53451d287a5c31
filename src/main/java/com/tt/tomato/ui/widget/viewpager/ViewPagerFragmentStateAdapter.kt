/*
 * Same list-backed adapter as ViewPagerFragmentAdapter, but built on FragmentStatePagerAdapter,
 * which destroys off-screen fragments and keeps only their saved state. It is open for
 * subclassing.
 */
package com.tt.tomato.ui.widget.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * ViewPager适配器
 *
 */
open class ViewPagerFragmentStateAdapter(
    fragmentManager: FragmentManager,
    private var pageData: List<PageItemEntity>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return pageData.size
    }

    override fun getItem(position: Int): Fragment {
        // Because dropped pages are recreated, this factory may run more than once for the same
        // position.
        return pageData[position].getPageFragment.invoke()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageData[position].tabText
    }
}
