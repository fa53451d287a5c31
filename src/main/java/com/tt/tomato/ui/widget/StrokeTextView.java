/*
 * Draws its text with a white outline behind the normal fill, using a typeface loaded from the
 * app's assets. onDraw first strokes the text with a separate paint copied from the view's own
 * paint, then lets the superclass draw the fill on top. A second TextView is created alongside it
 * and kept in step through onMeasure, onLayout and setLayoutParams. onMeasure is also where the
 * asset typeface is applied to this view when the text changes.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
	private Typeface typeface;
	private TextView textView;
	private TextPaint strokePaint;

	public StrokeTextView(Context context) {
		super(context);
		loadFont(context);
		textView = new TextView(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFont(context);
		textView = new TextView(context, attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadFont(context);
		textView = new TextView(context, attrs, defStyleAttr);
	}

	private void loadFont(Context context) {
		// Called from each constructor, so every instance loads the font file again.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/nsbi.ttf");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokePaint == null) {
			strokePaint = new TextPaint();
		}
		final Paint paint = getPaint();

		// Size, flags and alpha follow the fill paint so the outline lines up with the glyphs
		// super.onDraw draws next; the fill covers the inner half of the 4-pixel stroke.
		strokePaint.setTextSize(paint.getTextSize());
		strokePaint.setTypeface(typeface);
		strokePaint.setFlags(paint.getFlags());
		strokePaint.setAlpha(paint.getAlpha());

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(4);

		// 先绘制白色描边, 再绘制正文
		String str = getText().toString();
		// x centres the measured text width across the whole view, and y reuses the view's own
		// baseline.
		canvas.drawText(str, (getWidth() - strokePaint.measureText(str)) / 2f, getBaseline(), strokePaint);

		super.onDraw(canvas);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		textView.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final CharSequence sequence = textView.getText();
		// The text and typeface are applied only when the text differs from the copy held by the
		// second view, so repeated measures don't keep resetting them.
		if (sequence == null || !sequence.equals(getText())) {
			textView.setText(getText());
			textView.setTypeface(typeface);
			setTypeface(typeface);
			postInvalidate();
		}
		textView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		textView.setLayoutParams(params);
	}
}
