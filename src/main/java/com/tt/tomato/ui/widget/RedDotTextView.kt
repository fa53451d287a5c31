/*
 * Adds the same badge to a TextView: when num is positive, onDraw paints a dot at the top right,
 * sized from the view's width, and puts a white count on it if showNum is set. updateBadge changes
 * what is shown by storing both values and triggering a redraw.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 一个带红色小圆点的TextView
 * 如何使用?
 * @see updateBadge
 */
class RedDotTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var paint: Paint? = null
    var num: Int = 0
    var radius: Float = 0f
    var numSize: Float = 0f // 红点上数字的大小
    var paddingRight: Float = 0f
    var paddingTop: Float = 0f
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
            // 半径按TextView的宽度计算，显示数字时红点更大
            radius = if (showNum) { width.toFloat() / 10 } else { width.toFloat() / 12 }
            numSize = radius
            paddingRight = getPaddingRight().toFloat()
            paddingTop = getPaddingTop().toFloat()
            paint?.let {
                it.color = Color.parseColor("#F03838")
                canvas.drawCircle(width - radius - paddingRight / 2, paddingTop / 2 + radius, radius, it)
            }
            if (showNum) {
                paint?.let {
                    it.color = Color.parseColor("#FFFFFF")
                    it.textSize = numSize
                    canvas.drawText(
                            if (num < 99) num.toString() else "99",
                            if (num < 10) width - radius - paddingRight / 2 - numSize / 4 else width - radius - paddingRight / 2 - numSize / 2,
                            radius + paddingTop / 2 + numSize/3,
                            it)
                }
            }
        }
    }

    /**
     * 当需要显示多少消息时调用此函数
     * @param num 消息数
     */
    fun updateBadge(num: Int, showNum: Boolean) {
        this.num = num
        this.showNum = showNum
        invalidate()
    }

}
