/*
 * Adds a fixed gap after each item of a RecyclerView except the last one. The gap goes below the
 * item in vertical lists and to its right in horizontal lists, so there is no trailing space at
 * the end of the list.
 */
package com.tt.tomato.ui.animal_park.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration2(
    @param:RecyclerView.Orientation private val orientation: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // 垂直滑动
        if (orientation == RecyclerView.VERTICAL) {
            // Example with three items: positions 0 and 1 get the spacing, and position 2, the
            // last, gets none. A lone item at position 0 takes the else branch and gets zero
            // offsets.
            if (itemPosition != 0 || (parent.adapter?.itemCount != 1)) {
                if (itemPosition != parent.adapter?.itemCount!! - 1) {
                    outRect.set(0, 0, 0, spacing)
                }
            } else {
                outRect.set(0, 0, 0, 0)
            }
        } else {    // 水平滑动
            if (itemPosition != 0 || (parent.adapter?.itemCount != 1)) {
                if (itemPosition != parent.adapter?.itemCount!! - 1) {
                    outRect.set(0, 0, spacing, 0)
                }
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
