/*
 * A NestedScrollView that scrolls itself before its nested child gets positive-dy scrolls, until
 * its own scrollY reaches maxScrollY; past that point the child receives the whole scroll.
 */
package com.tt.tomato.ui.widget.ceiling

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

/**
 * 嵌套滚动时先由自身消费向上的滚动，直到滚动距离达到 maxScrollY
 */
open class CoordinatorScrollview : NestedScrollView {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * Defaults to 0, so nothing is taken from the child until setMaxScrollY is called.
     */
    private var maxScrollY = 0

    fun setMaxScrollY(maxScrollY: Int) {
        this.maxScrollY = maxScrollY
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0 && scrollY < maxScrollY) {
            val oldScrollY = scrollY
            // Example: scrollY 80, maxScrollY 100, dy 50 scrolls this view by 20 and leaves 30 for
            // the child.
            scrollBy(0, minOf(dy, maxScrollY - scrollY))
            // Reports the actual change rather than the requested amount, since scrollBy clamps to
            // the scroll range.
            consumed[1] = scrollY - oldScrollY
        }
    }

}
