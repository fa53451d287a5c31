/*
 * Draws a clockwise ring arc starting at 12 o'clock. The arc grows by 2 degrees on each draw
 * because onDraw invalidates the view again, and the progress listener is called once the sweep
 * passes 360. A sweepAngle of -1 is the idle state, in which a zero-length arc is drawn and no new
 * frame is requested.
 */
package com.tt.tomato.ui.widget.comboview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tt.tomato.util.DensityUtil;

public class ComboProgress extends View {
    private int strokeWidth;
    private Paint paint;
    private RectF arcRect;
    private int sweepAngle = -1;
    private OnProgressListener progressListener;

    public ComboProgress(Context context) {
        this(context, null);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = DensityUtil.dpToPx(6);
        paint = new Paint();
        // Round caps give the ends of the arc rounded tips. The stroke is 6dp converted to pixels.
        paint.setColor(Color.parseColor("#FF688C"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        arcRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: starting from 0, frames draw 0, 2, … 360 degrees (181 frames). Then sweepAngle
        // becomes 362, so the next draw resets it to -1 and notifies the listener exactly once.
        if (sweepAngle > 360) {
            sweepAngle = -1;
            canvas.drawArc(arcRect, -90, 0, false, paint);
            if (progressListener != null) {
                progressListener.onProgressComplete();
            }
        } else if (sweepAngle != -1) {
            canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
            sweepAngle = sweepAngle + 2;
            // Requesting the next frame from inside onDraw ties the animation speed to the display
            // frame rate.
            postInvalidate();
        } else {
            canvas.drawArc(arcRect, -90, 0, false, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int measuredWidth = w;
        int center = measuredWidth / 2;
        // The radius is reduced by half the stroke so the stroke stays inside the view. Example:
        // with a width of 100 px and an 18 px stroke, the radius is 50 - 9 = 41 and the rectangle
        // spans 9 to 91. Only the width is used, so the view is assumed to be square.
        int radius = (measuredWidth / 2) - (strokeWidth / 2);
        arcRect.left = center - radius;
        arcRect.top = center - radius;
        arcRect.right = center + radius;
        arcRect.bottom = center + radius;
    }

    public interface OnProgressListener {
        void onProgressComplete();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }
}
