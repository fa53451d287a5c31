/*
 * Pager that cannot be swiped: it switches off scrolling at construction and reports no horizontal
 * scroll in either direction; a null context throws.
 */
package com.tt.tomato.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager

class NoScrollViewPager : RtlViewPager {


    constructor(context: Context?) : super(context!!) {
        isScrollable = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        isScrollable = false
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }


    companion object
}
