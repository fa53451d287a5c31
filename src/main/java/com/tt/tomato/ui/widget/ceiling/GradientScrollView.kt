/*
 * Fades in the background of gradientView as this view scrolls. Alpha grows linearly from 0 at the
 * top to fully opaque once the offset reaches the bottom edge of referView. Scroll changes do
 * nothing until both setupReferView and setupGradientView have been called.
 */
package com.tt.tomato.ui.widget.ceiling

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * 带背景渐变的滚动布局
 */
class GradientScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorScrollview(context, attrs, defStyleAttr) {

    private var referView: View? = null
    private var gradientView: View? = null
    /**
     * Defaults to black when setupGradientColor is never called; only its RGB part is used while
     * partly faded.
     */
    private var gradientColor: Int = Color.BLACK

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val refer = referView
        val gradient = gradientView
        if (refer != null && gradient != null) {
            when {
                // The bottom edge of referView is its top plus its measured height; at or past it,
                // gradientColor is applied unchanged.
                t >= (refer.top + refer.measuredHeight) -> {
                    gradient.setBackgroundColor(gradientColor)
                }
                // Negative offsets, such as overscroll, match neither branch and leave the
                // background as it was.
                t >= 0 -> {
                    val height = refer.top + refer.measuredHeight
                    // Example: a referView bottom of 400 and t of 100 give 100 / 400 * 255 = 63.
                    val alpha = (t * 1f / height * 255).toInt()
                    val color = gradientColor.withAlpha(alpha)
                    gradient.setBackgroundColor(color)
                }
            }
        }
    }


    /**
     * 渐变进度的参照视图，滚动到其底部时背景完全不透明
     */
    fun setupReferView(view: View) {
        this.referView = view
    }

    /**
     * 设置渐变背景的视图
     */
    fun setupGradientView(view: View) {
        this.gradientView = view
    }

    /**
     * 渐变背景颜色
     */
    fun setupGradientColor(color: Int) {
        this.gradientColor = color
    }

    /**
     * Keeps the RGB channels of the receiver and replaces its alpha with alphaValue.
     */
    private fun Int.withAlpha(alphaValue: Int): Int {
        val a = alphaValue
        val r = (this and 0xff0000) shr 16
        val g = (this and 0x00ff00) shr 8
        val b = this and 0x0000ff
        return Color.argb(a, r, g, b)
    }

}
