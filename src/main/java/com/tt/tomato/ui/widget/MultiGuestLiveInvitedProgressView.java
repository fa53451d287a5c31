/*
 * Draws a circular progress ring. The progress paint draws a thin full circle, and a wider arc
 * drawn second covers it from twelve o'clock clockwise through sweepAngle degrees. onMeasure makes
 * the view square and rebuilds arcBounds, which onDraw needs, so drawing depends on a measure pass
 * having run. The package-level static accessors let InvitedProgressEndAnimatorListener read the
 * end listener and the stopped flag when an animation finishes.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;

public class MultiGuestLiveInvitedProgressView extends View {
    private OnProgressEndListener progressEndListener;
    private Paint progressPaint;
    private Paint backgroundPaint;

    private int strokeWidth;
    private RectF arcBounds;

    /**
     * Stored in milliseconds; the default is 90 000, which is 90 seconds.
     */
    private int interval = 90 * 1000;
    private int sweepAngle;
    private boolean stopped;

    public MultiGuestLiveInvitedProgressView(Context context) {
        this(context, null);
    }

    /**
     * Static accessors give the listener class read access to private state without instance
     * getters.
     */
    static boolean isStopped(MultiGuestLiveInvitedProgressView view) {
        return view.stopped;
    }

    static OnProgressEndListener getProgressEndListener(MultiGuestLiveInvitedProgressView view) {
        return view.progressEndListener;
    }

    public MultiGuestLiveInvitedProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiGuestLiveInvitedProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MultiGuestLiveInvitedProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // This local 4dp width is used only for the background arc, while the 2dp field sets the
        // ring stroke and the inset.
        int strokeWidth = DensityUtil.dpToPx(4);
        this.strokeWidth = DensityUtil.dpToPx(2);
        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.main));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(this.strokeWidth);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.white));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In Android canvas angles, 0 points to three o'clock and positive sweeps run clockwise,
        // so -90 starts the second arc at the top.
        canvas.drawArc(
                arcBounds,
                0,
                360,
                false,
                progressPaint);
        canvas.drawArc(
                arcBounds,
                -90,
                sweepAngle,
                false,
                backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the width spec, which makes the view square.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
        int width = getMeasuredWidth();
        arcBounds = new RectF();
        // The inset equals the 2dp stroke field. At density 2 on a 100px view the bounds run from
        // 4 to 96, so the 4dp (8px) background stroke, centred on the path, reaches exactly 0 and
        // 100.
        arcBounds.left = strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.right = width - strokeWidth;
        arcBounds.bottom = width - strokeWidth;
    }

    public void setInterval(int millis) {
        this.interval = millis;
    }

    public void setProgressColor(@ColorInt int color) {
        progressPaint.setColor(color);
    }

    public void setProgressEndListener(OnProgressEndListener progressEndListener) {
        this.progressEndListener = progressEndListener;
    }

    public interface OnProgressEndListener {
        void onProgressEnd();
    }
}
