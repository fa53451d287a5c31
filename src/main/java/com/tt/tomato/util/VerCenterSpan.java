/*
 * Raises text by half the font ascent so that it sits closer to the vertical middle of the line.
 * The same shift is applied when measuring and when drawing, so the layout matches what is drawn.
 */
package com.tt.tomato.util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class VerCenterSpan extends MetricAffectingSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        // Ascent is negative, so the shift moves the text up: an ascent of -21 gives -10.5, and
        // the int cast truncates that to -10.
        int ascent = (int) (tp.ascent() / 2);
        tp.baselineShift += ascent;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        int ascent = (int) (tp.ascent() / 2);
        tp.baselineShift += ascent;
    }
}
