/*
 * The row is measured by its first child, and the widths of the other visible children add up to
 * menuWidth. Layout puts the content across the whole row and the menus after it, beyond the right
 * edge, so the view's horizontal scroll between 0 and menuWidth is what shows the menu. A
 * horizontal move past the touch slop is intercepted, then each move drags the scroll and the
 * release animates it open or shut.
 */
package com.tt.tomato.ui.widget.swipelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A list row whose first child is the content and whose other children are a menu lying to its
 * right: swiping the row left brings the menu in, swiping right hides it again. A released swipe
 * settles open when the menu is more than half out.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Horizontal distance a finger must travel before the gesture counts as a swipe rather than a
     * tap.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Recomputed on each measure; it is the upper bound of the scroll.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public SwipeMenuLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With swiping off, the menu closes and the row takes no swipes.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
            } else {
                // An unspecified width lets each menu child take its natural width instead of
                // being squeezed into the row.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content is stretched to the row's full measured width so the menus start exactly
            // at the right edge; every child gets the row's height.
            int childWidth = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, getMeasuredHeight());
            left += childWidth;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; once swiping, the parent, such as a list, is
                // told not to take the gesture for its own scrolling.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Restarting lastX here keeps the first drag step from jumping by the slop
                    // already travelled.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Taps never pass the slop, so children still receive clicks.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down event keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers X and raises the scroll: scroll 20, lastX 100, X 90
                // gives 30, then clamped to 0 to menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With menuWidth 160, a release at 81 opens to 160 and one at 80 closes to 0.
                settle(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle(int targetX) {
        // A running settle is cancelled so two animators never scroll the row at once.
        if (settleAnimator != null) settleAnimator.cancel();
        settleAnimator = ValueAnimator.ofInt(getScrollX(), targetX);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        settleAnimator.start();
    }
}
