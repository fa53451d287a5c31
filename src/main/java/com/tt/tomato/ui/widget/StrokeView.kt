/*
 * Draws a rounded-rectangle outline whose stroke is painted with a diagonal linear gradient
 * running from startColor to endColor. onSizeChanged rebuilds the rectangle and the gradient from
 * the new size, and the shader uses whatever colours are held at that moment. onDraw only strokes
 * the cached rectangle with the current radius and width.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.tt.tomato.util.DensityUtil

class StrokeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The paint is created on first use with the stroke width held at that moment, and
     * strokeWidthF keeps the field and the paint in step afterwards.
     */
    private val strokePaint by lazy {
        createStrokePaint()
    }
    private val rectF by lazy {
        createRectF()
    }

    var startColor: Int = 0
    var endColor: Int = 0

    private var strokeWidth: Float = DensityUtil.dpToPx(3).toFloat()

    var strokeWidthF: Float
        get() = strokeWidth
        set(value) {
            strokeWidth = value
            strokePaint.strokeWidth = value
            invalidate()
        }

    var radius: Float = DensityUtil.dpToPx(8).toFloat()
    set(value) {
        field = value
        this.invalidate()
    }

    private fun createStrokePaint(): Paint {
        val result = Paint()
        result.isAntiAlias = true
        result.style = Paint.Style.STROKE
        result.strokeWidth = strokeWidth
        return result
    }

    private fun createRectF(): RectF {
        return RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // If either colour value is zero, or the width is not positive, nothing is drawn at all.
        if (strokeWidth <= 0 || startColor == 0 || endColor == 0) {
            return
        }
        canvas.drawRoundRect(rectF, radius, radius, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.left = 0f
        rectF.top = 0f
        val width = w.toFloat()
        val height = h.toFloat()
        rectF.right = width
        rectF.bottom = height
        // The gradient runs corner to corner, so a 200 by 100 view blends from (0,0) to (200,100),
        // and CLAMP repeats the end colours beyond that line.
        val shader = LinearGradient(
                0f,
                0f, width, height,
                startColor, endColor,
                Shader.TileMode.CLAMP
        )
        strokePaint.shader = shader
    }

}
