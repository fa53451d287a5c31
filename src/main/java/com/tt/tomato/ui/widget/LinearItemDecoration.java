/*
 * Adds a coloured gap after the items of a RecyclerView laid out in one direction. getItemOffsets
 * reserves the space below (vertical) or to the right (horizontal) of each item except the last,
 * and onDraw paints those same rectangles with the shared paint. Both methods skip the same
 * positions, so the painted area matches the reserved one.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of size pixels between the items of a LinearLayoutManager list (none after the last),
 * filled with color.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     */
    public LinearItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION means the view is not bound to an adapter item, such as one being removed,
        // so it gets no gap. With 5 items and size 2, positions 0 to 3 get 2 px after them and
        // position 4 gets none.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour would draw nothing, so the loop is skipped.
        if (paint.getAlpha() == 0) return;
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == last) continue;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the painted gap attached to an item while it moves
                // in an animation.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                float left = child.getRight() + child.getTranslationX();
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
