/*
 * Serves pages to a ViewPager: the page count and titles come from titles, and each page's
 * fragment comes from fragments at the same position. Both lateinit lists must be set, with equal
 * lengths, before the pager queries them.
 */
package com.tt.tomato.ui.input

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class EmojiPagerAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private lateinit var titles: Array<String>

    private lateinit var fragments: List<Fragment>

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
