/*
 * Gives every grid cell fixed top and bottom spacing and splits horizontalSpacing by column index.
 * As a result, gaps between neighbouring columns equal horizontalSpacing and the outer edges get
 * none.
 */
package com.tt.tomato.ui.live.itemdecor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
    private val topSpacing: Int = 0,
    private val bottomSpacing: Int = 0,
    private val horizontalSpacing: Int = 0,
    private val spanCount: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, child, parent, state)
        val position = parent.getChildAdapterPosition(child)
        val i = position % spanCount

        outRect.top = topSpacing
        outRect.bottom = bottomSpacing
        // Spread the horizontal spacing evenly across the columns
        outRect.left = i * horizontalSpacing / spanCount
        outRect.right = (spanCount - (i + 1)) * horizontalSpacing / spanCount
    }
}
