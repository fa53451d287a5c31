/*
 * Spreads a fixed spacing between the columns and rows of a grid so that every item ends up about
 * the same width. getItemOffsets works only from the adapter position and spanCount, so it assumes
 * each item takes exactly one span.
 */
package com.tt.tomato.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager的分隔线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // 间距
    private int spanCount;
    private boolean leftPending; // 当前状态 true:偏左 false:偏右

    public GridItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Only rows after the first get a top offset, so no space is added above the grid.
        if (adapterPosition < spanCount) { outRect.top = 0; } // 第一行
        else { outRect.top = spacing; } // 向下偏移
        final float width = parent.getWidth();
        // right is each item's share of the width left after spanCount-1 gaps, and width2 is how
        // much each item gives up. For example, width 900, spacing 30 and 3 spans give right 280
        // and width2 20.
        int right = (int) (((width - spacing * (spanCount - 1) * 1.0f) / spanCount));
        int width2 = parent.getWidth() / spanCount - right;
        // With those numbers the first column gets left 0 and right 20, the second left 10 and
        // right 10, and the last left 20 and right 0. Each gap is then 20+10 = 30, and each item
        // loses 20.
        if (adapterPosition % spanCount == 0) { // 下一行的第1个item
            outRect.left = 0;
            outRect.right = width2;
            leftPending = true; // 偏左了,下一个item向右靠齐
        } else if ((adapterPosition + 1) % spanCount == 0) { // 一行的最后一个item
            leftPending = false;
            outRect.right = 0;
            outRect.left = width2;
        } else if (adapterPosition % spanCount == 1) { // 偏左,向下一个item向右靠齐
            leftPending = false;
            outRect.left = spacing - width2;
            if ((adapterPosition + 2) % spanCount == 0) { // 下一个item是一行最后一个
                // 同理已经偏左,右偏占右
                outRect.right = spacing - width2;
            } else {
                outRect.right = spacing / 2;
            }
        } else { //在中间的item,偏左占右
            if ((adapterPosition + 2) % spanCount == 0) { // 下一个item是一行最后一个
                // 已经偏左,右偏占右
                outRect.left = spacing / 2;
                outRect.right = spacing - width2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        outRect.bottom = 0;
    }
}
