package com.tt.tomato.ui.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A simple PagerAdapter that returns the fragments from the list passed to it in its
 * constructor when [getItem] is called.
 */
internal class MusicPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * position must be below fragments.size. Each position always returns the same fragment
     * instance from the list.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
