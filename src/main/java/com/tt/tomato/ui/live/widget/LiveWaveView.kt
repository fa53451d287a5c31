/*
 * Draws two translucent white wave bands that scroll sideways without end. Each onDraw advances
 * the offset, rebuilds both closed paths from the current size, fills them with vertical gradients
 * and calls invalidate so another frame follows. Size comes only from onSizeChanged.
 */
package com.tt.tomato.ui.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class LiveWaveView: View {
    private var width = 0
    private var height = 0

    /**
     * Horizontal shift in pixels, kept in [0, width) and shared by both paths.
     */
    private var offset = 0
    private val offsetStep = 15

    private var secondOffset = 0
    private val secondOffsetStep = 15

    /**
     * Front baseline: 200 for a height of 400. The back baseline sits higher, at height / 8.
     */
    private val waveHeight1: Int
        get() = height / 2

    private val waveHeight2: Int
        get() = height / 8

    private val frontPaint = Paint()
    private val backPaint = Paint()

    private val frontPath = Path()
    private val backPath = Path()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        frontPaint.strokeWidth = 10f
        frontPaint.isAntiAlias = true
        frontPaint.style = Paint.Style.FILL
        // The gradient spans fixed pixels, from y = 1000 up to y = 0, not the view's height. CLAMP
        // holds the end colours outside that range.
        frontPaint.shader = LinearGradient(0f, 1000f, 0f, 0f, Color.argb(51, 255, 255, 255), Color.argb(25, 255, 255, 255), Shader.TileMode.CLAMP)
        backPaint.strokeWidth = 10f
        backPaint.isAntiAlias = true
        backPaint.style = Paint.Style.FILL
        backPaint.shader = LinearGradient(0f, 1000f, 0f, 0f, Color.argb(20, 255, 255, 255), Color.argb(5, 255, 255, 255), Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        frontPath.reset()
        backPath.reset()
        // Width is the modulus, so it must be non-zero. With width 1080 and offset 1065 the next
        // offset is 0. That is a shift of exactly one wavelength, so the wrap is not visible.
        offset = (offset + offsetStep) % width
        secondOffset = (secondOffset + secondOffsetStep) % width

        // Two wavelengths of length width, from -width + offset to width + offset, always cover
        // [0, width]. Control points 60 px off the baseline give humps that peak 30 px from it.
        frontPath.moveTo((-width +  offset).toFloat(), waveHeight1.toFloat())//移动到起始点
        frontPath.quadTo((0 - width + width / 4 +  offset).toFloat(), (waveHeight1 - 60).toFloat(), (0 - width + width / 2 + offset).toFloat(), waveHeight1.toFloat())
        frontPath.quadTo((0 - width + width * 3 / 4 + offset).toFloat(), (waveHeight1 + 60).toFloat(), (0 + offset).toFloat(), waveHeight1.toFloat())
        frontPath.quadTo((0 + width / 4 + offset).toFloat(), (waveHeight1 - 60).toFloat(), (0 + width / 2 + offset).toFloat(), waveHeight1.toFloat())
        frontPath.quadTo((0 + width * 3 / 4 + offset).toFloat(), (waveHeight1 + 60).toFloat(), (0 + width + offset).toFloat(), waveHeight1.toFloat())
        // Dropping to the bottom edge and closing fills everything below the curve.
        frontPath.lineTo((0 + width + offset).toFloat(), height.toFloat())
        frontPath.lineTo((0 - width + offset).toFloat(), height.toFloat())
        frontPath.close() // 闭合

        backPath.moveTo((0 - width +  offset).toFloat(), waveHeight2.toFloat())//移动到起始点
        backPath.quadTo((0 - width + width / 4 +  offset).toFloat(), (waveHeight2 - 60).toFloat(), (0 - width + width / 2 + offset).toFloat(), waveHeight2.toFloat())
        backPath.quadTo((0 - width + width * 3 / 4 + offset).toFloat(), (waveHeight2 + 60).toFloat(), (0 + offset).toFloat(), waveHeight2.toFloat())
        backPath.quadTo((0 + width / 4 + offset).toFloat(), (waveHeight2 - 60).toFloat(), (0 + width / 2 + offset).toFloat(), waveHeight2.toFloat())
        backPath.quadTo((0 + width * 3 / 4 + offset).toFloat(), (waveHeight2 + 60).toFloat(), (0 + width + offset).toFloat(), waveHeight2.toFloat())
        backPath.lineTo((0 + width + offset).toFloat(), height.toFloat())
        backPath.lineTo((0 - width + offset).toFloat(), height.toFloat())
        backPath.close() // 闭合

        // The back band is painted last, so it sits on top where the two overlap.
        canvas.drawPath(frontPath, frontPaint)
        canvas.drawPath(backPath, backPaint)
        // 刷新整个View
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }

    private companion object
}
