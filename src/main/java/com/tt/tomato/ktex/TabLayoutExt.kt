package com.tt.tomato.ktex

import android.graphics.Typeface
import com.flyco.tablayout.SlidingTabLayout

/**
 * The served SlidingTabLayout has no typeface setter. Posted, so the tabs that a setViewPager call
 * later in the same pass builds get it too; tabs rebuilt after that keep the default face.
 */
fun SlidingTabLayout.setTypeface(typeface: Typeface) {
    post { for (i in 0 until tabCount) getTitleView(i).typeface = typeface }
}

/**
 * The served SlidingTabLayout has no default-tab setter. Posted, so the tab is selected once a
 * setViewPager call later in the same pass has built the tabs.
 */
fun SlidingTabLayout.setDefaultTab(index: Int) {
    post { currentTab = index }
}
