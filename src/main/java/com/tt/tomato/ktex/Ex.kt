@file:JvmName("ExKt")
@file:JvmMultifileClass

package com.tt.tomato.ktex

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.view.doOnLayout

/**
 * Shades the text with a horizontal gradient of the given colours ("#RRGGBB" or "#AARRGGBB").
 * The gradient runs from the left edge to endX (the view's width by default) and down to endY
 * (0 by default); positions places the colours as in LinearGradient. It is set once the view
 * has been laid out, so text set right after this call is covered too.
 */
fun TextView.setTextGradient(
    colors: Array<String>,
    positions: FloatArray? = null,
    endX: Float? = null,
    endY: Float? = null,
    tileMode: Shader.TileMode = Shader.TileMode.CLAMP
) {
    val colorInts = IntArray(colors.size) { Color.parseColor(colors[it]) }
    doOnLayout {
        val width = endX ?: (if (width > 0) width.toFloat() else paint.measureText(text.toString()))
        paint.shader = LinearGradient(0f, 0f, width, endY ?: 0f, colorInts, positions, tileMode)
        invalidate()
    }
}

fun TextView.setGradientText(
    colors: Array<String>,
    positions: FloatArray? = null,
    endX: Float? = null,
    endY: Float? = null,
    tileMode: Shader.TileMode = Shader.TileMode.CLAMP
) = setTextGradient(colors, positions, endX, endY, tileMode)

fun TextView.applyGradient(colors: Array<String>) = setTextGradient(colors)

fun TextView.applyGradientColors(colors: Array<String>) = setTextGradient(colors)

fun TextView.applyGradientText(colors: Array<String>) = setTextGradient(colors)

fun TextView.applyTextGradient(colors: Array<String>) = setTextGradient(colors)

fun TextView.setGradientColors(vararg colors: String) = setTextGradient(arrayOf(*colors))
