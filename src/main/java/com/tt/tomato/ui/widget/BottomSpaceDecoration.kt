/*
 * Adds a bottom gap under each item in the last row of a grid list, so the final row does not sit
 * flush against the bottom edge.
 */
package com.tt.tomato.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomSpaceDecoration(
    private val bottomSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        val currentPosition = parent.getChildAdapterPosition(view)

        // 如果是最后一行，则添加底部间距
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        // With 10 items and 3 spans, 10 % 3 = 1, so only position 9 gets the gap. With 9 items the
        // last row is full, so positions 6 to 8 get it.
        val lastRowCount = if (itemCount % spanCount == 0) spanCount else itemCount % spanCount

        if (currentPosition >= itemCount - lastRowCount) {
            outRect.bottom = bottomSpace
        }
    }
}
