/*
 * Draws a filled dot in the top-right corner of the image whenever num is positive, and can draw a
 * white count on the dot. updateBadge stores the count and mode and then asks for a redraw. On
 * every pass, onDraw recomputes the radius, the text size and the padding offsets from the current
 * width, so those fields only hold the values from the last draw.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RedDotImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var paint: Paint? = null
    var radius: Float = 0f
    var textSize: Float = 0f
    var paddingRight: Float = 0f
    var paddingTop: Float = 0f
    var num: Int = 0
    var showNum = false

    init {
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (num > 0) {
            // The radius scales with the width, so a 48px-wide view gives 8 when the number is
            // shown and 6 when it is not.
            radius = if (showNum) { width.toFloat() / 6 } else { width.toFloat() / 8 }
            // Single digits get a text size 5 larger than the radius, so with a radius of 8 the
            // count 5 is drawn at 13 and the count 12 at 8.
            textSize = if (num < 10) radius + 5 else radius
            // Take the view's own padding to offset the dot
            paddingRight = getPaddingRight().toFloat()
            paddingTop = getPaddingTop().toFloat()
            paint?.let {
                it.color = Color.parseColor("#FF3232")
                // The centre sits one radius in from the right edge and one radius down from the
                // top, each moved by half the padding; width 48 with no padding and radius 8 gives
                // (40, 8).
                canvas.drawCircle(width - radius - paddingRight / 2f, paddingTop / 2f + radius, radius, it)
            }
            if (showNum) {
                paint?.let {
                    it.color = Color.parseColor("#FFFFFF")
                    it.textSize = textSize
                    canvas.drawText(
                            if (num < 99) num.toString() else "99+",
                            if (num < 10) width - radius - textSize / 4f - paddingRight / 2f else width - radius - textSize / 2f - paddingRight / 2f,
                            radius + textSize / 3f + paddingTop / 2,
                            it)
                }
            }
        }
    }

    fun updateBadge(num: Int, showNum: Boolean) {
        this.num = num
        this.showNum = showNum
        invalidate()
    }

}
