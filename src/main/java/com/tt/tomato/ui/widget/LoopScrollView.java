/*
 * Animates a horizontal offset from 0 to the view's width every 20 seconds and draws the children
 * twice, shifted left by that offset, with the second copy one width to the right of the first.
 * When the offset reaches the width, the second copy stands where the first began, so the restart
 * at 0 shows no jump.
 */
package com.tt.tomato.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Scrolls its content to the left without end while it is attached: the content is drawn twice,
 * side by side, so one copy follows the other in from the right.
 */
public class LoopScrollView extends FrameLayout {

    private static final long LOOP_MILLIS = 20_000L;
    private ValueAnimator animator;
    private float offset;

    public LoopScrollView(@NonNull Context context) {
        this(context, null);
    }

    public LoopScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach and cancelled on detach, so a detached view does
        // no animation work and reattaching starts again from offset 0.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(LOOP_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // E.g. a width of 300 and an animated value of 0.5 give an offset of 150, so the first
            // copy spans -150 to 150 and the second 150 to 450.
            offset = (float) a.getAnimatedValue() * getWidth();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(-offset, 0);
        super.dispatchDraw(canvas);
        canvas.translate(getWidth(), 0);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
