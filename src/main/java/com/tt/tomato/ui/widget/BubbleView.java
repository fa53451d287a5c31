/*
 * Paints its own background before the text: a translucent dark rounded rectangle that starts
 * arrowSize below the top, plus a triangle centered in that top band. The text then draws over
 * both.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.util.DensityUtil;

/**
 * A tip: its text in a rounded bubble with a small arrow at the top, pointing up at what it
 * explains.
 */
public class BubbleView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int arrowSize = DensityUtil.dpToPx(6);
    private final int radius = DensityUtil.dpToPx(8);

    public BubbleView(@NonNull Context context) {
        this(context, null);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#CC000000"));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dpToPx(10);
        // Top padding gains arrowSize so the text sits below the arrow band and inside the
        // rectangle.
        setPadding(pad, pad + arrowSize, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        // The rectangle starts at arrowSize, leaving the band above it for the arrow.
        rect.set(0, arrowSize, w, getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        float cx = w / 2f;
        // Example: on a 200 px wide view with an 18 px arrowSize, the triangle's base runs from x
        // 82 to 118 and its tip is at (100, 0).
        path.moveTo(cx - arrowSize, arrowSize);
        path.lineTo(cx, 0);
        path.lineTo(cx + arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
