/*
 * A RecyclerView that keeps vertical drags for itself, hands clearly horizontal ones back to its
 * parent, and turns off overscroll effects. Each intercept check first forbids the parent from
 * intercepting. It allows interception again once a move goes past the touch slop more across than
 * down.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PubRecyclerView extends RecyclerView {
    private int lastX;
    private int lastY;
    private final int touchSlop;

    public PubRecyclerView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Asked on every event, so the parent only regains the gesture when the move check below
        // releases it.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Raw screen coordinates keep the distances steady while the list itself scrolls.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Distances are measured from the down point, since lastX and lastY change only on
                // ACTION_DOWN. With a slop of 16 px, dx 20 and dy 5 releases the parent, while dx
                // 20 and dy 30 does not.
                int dx = Math.abs(x - lastX);
                int dy = Math.abs(y - lastY);
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
