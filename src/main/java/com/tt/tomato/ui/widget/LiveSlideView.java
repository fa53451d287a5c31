/*
 * Turns vertical drags over this FrameLayout into slide callbacks for a listener.
 * onInterceptTouchEvent takes the gesture from child views only when vertical movement passes the
 * touch slop and exceeds horizontal movement. onTouchEvent then reports the drag distance on each
 * move. On up or cancel it decides between a swipe and a cancel by comparing the total distance
 * with one eighth of the screen height. Both paths share downY, and the up and down directions can
 * each be turned off.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.util.ScreenUtil;

public class LiveSlideView extends FrameLayout {

    private final int swipeThreshold;
    private final int touchSlop;
    private int downY;
    private int downX;
    private boolean upSlideEnabled = true;
    private boolean downSlideEnabled = true;
    private OnSlideListener listener;

    public LiveSlideView(@NonNull Context context) {
        this(context, null);
    }

    public LiveSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A swipe must travel more than one eighth of the screen height. For example, a 1920 px
        // screen gives 240 px, so releasing 300 px below the down point is a swipe down and 200 px
        // is a cancel.
        swipeThreshold = ScreenUtil.getScreenHeight(context) / 8;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Coordinates are truncated to whole pixels, and the down position is kept for comparison
        // with later moves.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true on a move steals the rest of the gesture, so children get a
                // cancel and later events go to onTouchEvent. Horizontal or small moves return
                // false and stay with the children.
                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);
                // 只拦截上下滑动
                return dy > touchSlop && dy > dx;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            // Reached when no child took the down event, so the start point is recorded here too.
            case MotionEvent.ACTION_DOWN:
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a lift, so an interrupted gesture still ends with a cancel or
            // swipe callback.
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(y);
                performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(y);
                break;
            default:
                break;
        }
        // Always consuming the event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void handleTouchUp(int touchY) {
        if (listener != null) {
            // A positive distance means the finger moved down. Zero counts as upward and gives
            // onCancelUp. A swipe past the threshold in a disabled direction produces no callback
            // at all.
            int distance = touchY - downY;
            if (distance > 0) {
                if (distance <= swipeThreshold) {
                    listener.onCancelDown();
                } else if (downSlideEnabled) {
                    listener.onSwipeDown();
                }
            } else {
                if (distance >= -swipeThreshold) {
                    listener.onCancelUp();
                } else if (upSlideEnabled) {
                    listener.onSwipeUp();
                }
            }
        }
    }

    private void handleTouchMove(int touchY) {
        if (listener != null) {
            // Upward drags pass a negative distance, for example -30 after moving 30 px up. Moves
            // in a disabled direction report nothing.
            int distance = touchY - downY;
            if (distance > 0) {
                if (downSlideEnabled) {
                    listener.onDraggingDown(distance);
                }
            } else {
                if (upSlideEnabled) {
                    listener.onDraggingUp(distance);
                }
            }
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setUpSlideEnabled(boolean upSlideEnabled) {
        this.upSlideEnabled = upSlideEnabled;
    }

    public void setDownSlideEnabled(boolean downSlideEnabled) {
        this.downSlideEnabled = downSlideEnabled;
    }

    public interface OnSlideListener {

        void onDraggingUp(int distance);

        void onDraggingDown(int distance);

        void onCancelUp();

        void onCancelDown();

        void onSwipeUp();

        void onSwipeDown();
    }
}
