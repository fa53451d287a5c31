/*
 * A text view that counts up from one whole number to another over 700 ms, showing each integer
 * frame, and then calls an optional stop listener. While a count is running, new counts and direct
 * values are ignored. Any typeface set on it is replaced by a bundled font.
 */
package com.tt.tomato.ui.widget.risenum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class RiseNumberTextView extends AppCompatTextView {
    private float startValue;
    private float endValue;
    /**
     * 0 means idle and 1 means a count is running. Only startRising sets it to 1, and only the
     * final animation frame resets it.
     */
    private int animState = 0;
    private long duration = 700L;
    private OnStopListener stopListener;


    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startAnimator() {
        // Both bounds are truncated to int, and each frame yields an Integer that onRiseUpdate
        // shows as text.
        ValueAnimator animator = ValueAnimator.ofInt((int) startValue, (int) endValue);
        animator.setDuration(this.duration);
        animator.addUpdateListener(animation -> onRiseUpdate(animation));
        animator.start();
    }

    private void onRiseUpdate(ValueAnimator animation) {
        String value = animation.getAnimatedValue().toString();
        setText(value);
        // On every frame, the start catches up with the end, so after the run both hold the target
        // value.
        this.startValue = endValue;
        //动画执行的百分比（开始到结束）
        float process = animation.getAnimatedFraction();
        // The animated fraction reaches 1 only on the last frame. That frame clears the running
        // flag before notifying, so the listener may start a new count.
        if (process >= 1) {
            this.animState = 0;
            if (this.stopListener != null) {
                stopListener.onStopped();
            }
        }
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.stopListener = onStopListener;
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        // The style is kept, but the requested typeface is discarded and the asset font is loaded
        // again on each call.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sspb.otf"), style);
    }

    public void setValueDirectly(long value) {
        // A value given while a count runs is dropped, not queued.
        if (!isRising()) {
            setText(String.valueOf(value));
        }
    }

    public boolean isRising() {
        return this.animState == 1;
    }

    public void startRising(long start, long end) {
        // Calls made during a running count are ignored, and the current animation is not
        // restarted.
        if (!isRising()) {
            this.animState = 1;
            this.endValue = end;
            this.startValue = start;
            startAnimator();
        }
    }

    public interface OnStopListener {
        void onStopped();
    }
}
