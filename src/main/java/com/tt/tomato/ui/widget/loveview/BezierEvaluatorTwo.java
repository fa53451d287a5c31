/*
 * Quadratic Bézier evaluator with one control point. At t=0.5 the weights are 0.25, 0.5 and 0.25.
 */
package com.tt.tomato.ui.widget.loveview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluatorTwo implements TypeEvaluator<PointF> {
    private PointF controlPoint;

    public BezierEvaluatorTwo(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        float r = 1 - t;
        point.x = (r * r * startValue.x + 2 * t * r * controlPoint.x + t * t * endValue.x);
        point.y = (r * r * startValue.y + 2 * t * r * controlPoint.y + t * t * endValue.y);
        // Each coordinate is cut to a whole number, toward zero.
        return new PointF((int) point.x, (int) point.y);
    }
}
