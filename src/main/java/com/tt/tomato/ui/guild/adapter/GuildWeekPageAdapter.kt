/*
 * Pages between two GuildWeekFragment instances that are created together with the adapter, and
 * takes page titles from tabTitles. setWeekData sends the first two WeekData entries to the first
 * and second fragment; further entries and a null list are ignored. getItem hands out these same
 * instances, and any position past the second falls back to the first fragment.
 */
package com.tt.tomato.ui.guild.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tt.tomato.data.model.WeekData
import com.tt.tomato.ui.guild.fragment.GuildWeekFragment

class GuildWeekPageAdapter(fm: FragmentManager, private val tabTitles: Array<String>) : FragmentPagerAdapter(fm) {
    private val fragmentManager: FragmentManager

    /**
     * Created eagerly so that setWeekData can push data into them before the pager asks for them.
     */
    private val firstFragment: GuildWeekFragment = GuildWeekFragment.newInstance()
    private val secondFragment: GuildWeekFragment = GuildWeekFragment.newInstance()

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    fun setWeekData(data: List<WeekData>?) {
        data?.forEachIndexed { index, weekData ->
            when (index) {
                0 -> firstFragment.showWeekData(weekData)
                1 -> secondFragment.showWeekData(weekData)
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                firstFragment
            }
            1 -> {
                secondFragment
            }
            else -> {
                firstFragment
            }
        }
    }

    /**
     * The page count follows the number of titles, not the two fragments.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }

    init {
        fragmentManager = fm
    }
}
