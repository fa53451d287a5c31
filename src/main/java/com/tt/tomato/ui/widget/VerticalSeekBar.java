/*
 * Stands a horizontal AppCompatSeekBar upright by swapping width and height when measuring and
 * sizing, and by rotating the canvas before drawing, so the parent's code still works in
 * horizontal terms. Touches are handled here rather than by the parent: trackTouch maps the
 * finger's height above the bottom padding to a progress value. The listener is kept in a field so
 * that the start and stop calls can be made directly.
 */
package com.tt.tomato.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: the bottom is 0 and the top is max. The change listener gets start
 * and stop calls around a drag, and change calls as the progress moves.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * A copy of the listener given to super, kept because the touch handling below calls it
     * itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(@NonNull Context context) {
        super(context);
    }

    public VerticalSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent lays out its track for a horizontal bar, so it is given the swapped sizes.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured with swapped specs, then the result is swapped back, so the view comes out tall
        // and narrow.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 turns the horizontal drawing upright with 0 at the bottom, and the
        // translate by -height brings it back into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The drawing follows the horizontal size, so a new progress redraws through a size pass.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the progress where it was.
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        // Every event is consumed while the bar is enabled, so the parent's own horizontal touch
        // handling never runs.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // The finger's height above the bottom padding, clamped to 0..available. E.g. height 200,
        // paddings 10 and 10 and a touch at y = 110 give available = 180 and y = 200 - 10 - 110 =
        // 80. With max 100 the progress is round(100 * 80 / 180) = 44.
        float y = Math.max(0, Math.min(available, getHeight() - getPaddingBottom() - event.getY()));
        // With no room for the track, every touch maps to 0 instead of dividing by zero.
        int progress = available <= 0 ? 0 : Math.round(getMax() * y / available);
        // An unchanged value skips the update and the redraw.
        if (progress != getProgress()) {
            super.setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }
}
