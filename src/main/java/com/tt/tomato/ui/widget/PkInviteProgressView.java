/*
 * Draws a countdown ring: a gradient circle with a white arc that grows clockwise from the top
 * while a ValueAnimator counts from 0 to 360 degrees over a set duration. Each animator update
 * writes progressAngle and requests a redraw. onMeasure must run before drawing because it creates
 * the arc bounds. startAnimation and cancelAnimation share a cancelled flag, so only a run that
 * finishes on its own reports to OnProgressEndListener.
 */
package com.tt.tomato.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;

public class PkInviteProgressView extends View {

    private Paint gradientPaint;
    private Paint progressPaint;
    private RectF bounds;
    private ValueAnimator animator;
    private OnProgressEndListener progressEndListener;
    private int strokeWidth;
    private int progressAngle;
    /**
     * Run length in milliseconds, 90 000 ms (90 s) by default; it is read only when startAnimation
     * builds the animator.
     */
    private int duration = 90 * 1000;
    /**
     * Set before each cancel, because ValueAnimator.cancel also calls onAnimationEnd, and that
     * call must not report a cancelled run as finished.
     */
    private boolean cancelled;

    public PkInviteProgressView(Context context) {
        this(context, null);
    }

    public PkInviteProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkInviteProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PkInviteProgressView(Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void updateAngle(ValueAnimator updatedAnimator) {
        progressAngle = (Integer) updatedAnimator.getAnimatedValue();
        // postInvalidate queues a redraw, so this works whichever thread delivers the update.
        postInvalidate();
    }

    private void initPaints(Context context) {
        int progressBarWidth = DensityUtil.dpToPx(6);
        strokeWidth = DensityUtil.dpToPx(4);
        gradientPaint = new Paint();
        // The gradient runs 300 px across from x 0; CLAMP keeps the end colour for any part of the
        // ring to the right of that.
        LinearGradient gradient = new LinearGradient(
                0,
                0,
                300,
                0,
                new int[]{Color.parseColor("#FF29A6"), Color.parseColor("#FF8618")},
                null,
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(gradient);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.white));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        // Wider than the 4 dp ring, so the white arc fully covers it where they overlap.
        progressPaint.setStrokeWidth(progressBarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(bounds, 0, 360, false, gradientPaint);
        // A start of -90 begins the sweep at the top; an angle of 90 draws a quarter circle that
        // ends at the right.
        canvas.drawArc(bounds, -90, progressAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square view, sized by the width
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);

        int width = getMeasuredWidth();
        // Insetting by the 4 dp stroke width keeps even the 6 dp progress stroke, which spreads 3
        // dp to each side of the oval, inside the view.
        bounds = new RectF();
        bounds.left = strokeWidth;
        bounds.top = strokeWidth;
        bounds.right = width - strokeWidth;
        bounds.bottom = width - strokeWidth;
    }

    public void setInterval(int interval) {
        // A new value applies only from the next startAnimation.
        duration = interval;
    }

    public void setProgressColor(@ColorInt int color) {
        // Changes only the background ring's paint; the progress arc stays white.
        gradientPaint.setColor(color);
    }

    public void setProgressEndListener(OnProgressEndListener listener) {
        progressEndListener = listener;
    }

    public void startAnimation() {
        // A run still going is stopped first, so it neither moves the arc nor ends this one.
        cancelAnimation();
        progressAngle = 0;
        // Reset after the cancel above, so the old animator's end callback still sees true while
        // this run's end can report.
        cancelled = false;
        // Counts whole degrees, so progressAngle steps by 1 from 0 to 360.
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(duration);
        animator.addUpdateListener(this::updateAngle);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (progressEndListener != null && !cancelled) {
                    progressEndListener.onProgressEnd();
                }
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        cancelled = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnProgressEndListener {
        void onProgressEnd();
    }
}
