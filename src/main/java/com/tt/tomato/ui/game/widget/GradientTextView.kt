/*
 * Draws a text view over a rounded background whose fill and outline each carry their own
 * gradient, and can paint the glyphs themselves with a gradient. Gradient shaders depend on the
 * view's size, so onSizeChanged rebuilds all three from the stored colors, while each setter
 * rebuilds only its own. onDraw paints the fill, then the outline, then lets the text view draw
 * its text on top.
 */
package com.tt.tomato.ui.game.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Holds the horizontal background gradient built from backgroundColors.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Holds the vertical outline gradient built from strokeColors; its width is set in
     * setCornerRadiusAndStrokeWidth.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    private var cornerRadius: Float = 0f
    private var strokeWidth: Float = 0f

    private val fillRect = RectF()
    private val strokeRect = RectF()

    /**
     * Two entries are kept by default because a LinearGradient given a color array needs at least
     * two colors, so the shaders can be built before any colors are set.
     */
    private var backgroundColors: IntArray = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
    private var strokeColors: IntArray = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)

    /**
     * Stays null until setTextGradient is called, and updateShader does nothing while it is null.
     */
    private var textColors: IntArray? = null
    private var vertical: Boolean = false

    /**
     * Puts the gradient on the text view's own paint, so it colors the glyphs rather than the
     * background.
     */
    private fun updateShader() {
        val colors = textColors ?: return
        // A gradient built at zero size would have no length, so this waits for onSizeChanged to
        // call it again once the view is measured.
        if (width == 0 || height == 0) return
        val x1 = 0f
        val y1 = 0f
        // A vertical gradient runs from (0,0) to (0,height); otherwise it runs from (0,0) to
        // (width,0).
        val x2 = if (vertical) 0f else width.toFloat()
        val y2 = if (vertical) height.toFloat() else 0f
        paint.shader = LinearGradient(x1, y1, x2, y2, colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        fillRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint)

        // A stroke is centered on its path, so the rectangle is inset by half its width to keep
        // the outline inside the view; for example, width 4 on a 100-wide view gives a rectangle
        // from 2 to 98.
        val inset = strokeWidth / 2
        strokeRect.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint)
        // Called last so the text lands on top of the fill and the outline.
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The background gradient runs horizontally and the stroke gradient runs vertically. Both
        // are rebuilt from the current colors when the size or the colors change.
        fillPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f, backgroundColors, null, Shader.TileMode.CLAMP
        )
        strokePaint.shader = LinearGradient(
            0f, 0f, 0f, h.toFloat(), strokeColors, null, Shader.TileMode.CLAMP
        )
        // Reapplies any text gradient set before layout, when width and height were still zero.
        updateShader()
    }

    fun setBackgroundGradient(colors: IntArray) {
        backgroundColors = colors
        // Uses the current width, which is zero before layout; onSizeChanged rebuilds this shader
        // once the size is known.
        fillPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, backgroundColors, null, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    fun setStrokeGradient(colors: IntArray) {
        strokeColors = colors
        strokePaint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(), strokeColors, null, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    fun setCornerRadiusAndStrokeWidth(cornerRadius: Float, strokeWidth: Float) {
        this.cornerRadius = cornerRadius
        this.strokeWidth = strokeWidth
        // Changes only the paint width; the stroke shader is left as it is.
        strokePaint.strokeWidth = strokeWidth
        invalidate()
    }


    /**
     * @param vertical 渐变是竖向还是横向，默认横向
     */
    fun setTextGradient(colors: IntArray, vertical: Boolean = false) {
        this.textColors = colors
        this.vertical = vertical
        updateShader()
        invalidate()
    }
}
