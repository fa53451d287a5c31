/*
 * Feeds a ViewPager from a PageItemEntity list: the count and tab titles come straight from the
 * list. Only the current fragment reaches the resumed state.
 */
package com.tt.tomato.ui.widget.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager适配器
 *
 */
class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    private var pageData: List<PageItemEntity>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return pageData.size
    }

    override fun getItem(position: Int): Fragment {
        // The factory runs when the base class needs a new fragment for this position, and the
        // position must index pageData.
        return pageData[position].getPageFragment.invoke()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageData[position].tabText
    }
}
