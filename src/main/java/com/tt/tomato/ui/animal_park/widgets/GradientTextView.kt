/*
 * Paints a text view's glyphs with a linear gradient of two or three colours. The colours are read
 * from XML attributes in init, and the gradient is rebuilt on every size change. The gradient runs
 * left to right across the width and is then rotated by gradientAngle about the view's centre.
 * When useGradient is false the gradient is still built but is never set on the paint.
 */
package com.tt.tomato.ui.animal_park.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R

open class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * These defaults apply when the XML leaves the attribute out. Changing them after init does
     * not update colors.
     */
    var startColor: Int =
        Color.parseColor("#FFFFB229")
    var centerColor: Int =
        Color.parseColor("#FFFF95BC")
    var endColor: Int =
        Color.parseColor("#FFB6A8FF")
    protected var gradientCount = 3

    /**
     * 设置Shader的渐变区间
     */
    protected lateinit var colors: IntArray
    protected var positions = floatArrayOf(0.33f, 0.66f, 1.0f)
    protected var useGradient = true
    protected var linearGradient: LinearGradient? = null
    // 控制渐变角度
    protected var gradientAngle = 0f

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
        startColor =
            array.getColor(R.styleable.GradientTextView_startColor, startColor)
        centerColor =
            array.getColor(R.styleable.GradientTextView_centerColor, centerColor)
        endColor =
            array.getColor(R.styleable.GradientTextView_endColor, endColor)
        useGradient =
            array.getBoolean(R.styleable.GradientTextView_useGradient, useGradient)
        // The angle is in degrees. For example, 0 keeps the gradient horizontal and 90 turns it
        // top to bottom.
        gradientAngle =
            array.getFloat(R.styleable.GradientTextView_gradientAngle, 0f)
        gradientCount = array.getInteger(
            R.styleable.GradientTextView_gradientCount,
            3
        )
        // colors is lateinit and is assigned only here, so onSizeChanged depends on init having
        // run. Any count other than 2 falls back to three colours.
        when (gradientCount) {
            2 -> {
                colors = intArrayOf(startColor, endColor)
                // With two colours, the start colour fills up to the halfway point and then blends
                // into the end colour at the right edge.
                positions = floatArrayOf(0.5f, 1.0f)
            }
            3 -> {
                colors = intArrayOf(startColor, centerColor, endColor)
                positions = floatArrayOf(0.33f, 0.66f, 1.0f)
            }
            else -> {
                colors = intArrayOf(startColor, centerColor, endColor)
                positions = floatArrayOf(0.33f, 0.66f, 1.0f)
            }
        }
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置线性渐变器
        linearGradient = LinearGradient(0f, 0f, w.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
        val matrix =
            Matrix()
        // 此处进行了矩阵变换，来控制渐变角度，
        matrix.postRotate(gradientAngle, w / 2.toFloat(), h / 2.toFloat())
        linearGradient!!.setLocalMatrix(matrix)
        if (useGradient) {
            paint.shader = linearGradient
        }
    }

    // 设置粗体
    fun setBold(bold: Boolean) {
        paint.isFakeBoldText = bold
    }
}
