/*
 * Pages between two LiveDataFragment instances, with tab titles taken from pageTitles.
 */
package com.tt.tomato.ui.me.account.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tt.tomato.ui.me.account.fragment.LiveDataFragment

class LiveDataPageAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private lateinit var firstFragment: LiveDataFragment
    private lateinit var secondFragment: LiveDataFragment

    private lateinit var pageTitles : Array<String>

    /**
     * pageTitles is lateinit, so it must be assigned before the pager asks for the count or
     * titles, or access throws.
     */
    override fun getCount(): Int = pageTitles.size

    override fun getPageTitle(position: Int): CharSequence? = pageTitles[position]

    /**
     * Positions 0 and 1 map to the two fragments; any other position returns firstFragment.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return firstFragment
            1 -> return secondFragment
            else -> return firstFragment
        }
    }

}
