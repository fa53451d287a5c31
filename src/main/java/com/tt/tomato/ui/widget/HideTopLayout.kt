/*
 * Lays out a content child with a header child hidden above it. A pull down on a nested scrolling
 * child reveals the header by scrolling this layout to a negative scrollY. onLayout records the
 * header height as the limit. onNestedPreScroll moves the layout by a third of each allowed step
 * and consumes the whole clamped step. On finger up or cancel, settleScroll animates the layout
 * back to 0.
 */
package com.tt.tomato.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat

class HideTopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), NestedScrollingParent2 {

    private var topHeight = 0

    private var settling = false

    /**
     * 限制滑动距离，使 scrollY 保持在 [-topHeight, 0] 之间
     */
    private fun clampScrollDelta(delta: Int): Int {
        // Example with topHeight 200: scrollY -190 and delta -30 would reach -220, so -10 is
        // returned; at scrollY 0 any positive delta returns 0.
        return when {
            scrollY + delta > 0 -> {
                //最大滑到0
                -scrollY
            }
            scrollY + delta < -topHeight -> {
                //最小滑到-topHeight
                -topHeight - scrollY
            }
            else -> {
                delta
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_CANCEL || ev?.action == MotionEvent.ACTION_UP) {
            settleScroll()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Expects at least two children: index 1 is the header, placed just above the top edge,
        // and index 0 is the content at the origin.
        val topView = getChildAt(1)
        topHeight = topView.measuredHeight

        val contentView = getChildAt(0)
        topView.layout(0, -topView.measuredHeight, topView.measuredWidth, 0)
        contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children get the same specs this layout received.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return axes and SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(target: View, type: Int) {
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {}

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        // scrollY < 1 means scrollY <= 0, the allowed range. Upward steps are taken for touch and
        // fling alike, but at scrollY 0 the clamp yields 0, so the child keeps scrolling normally.
        val scrollUp = dy > 0 && -topHeight <= scrollY && scrollY < 1

        // Downward steps are taken only for touch input, and only once the target cannot scroll
        // further up.
        val scrollDown = dy < 0 && -topHeight <= scrollY && scrollY < 1
                //本地是否滚动
                && !ViewCompat.canScrollVertically(target, -1) && type == ViewCompat.TYPE_TOUCH

        if (!scrollUp && !scrollDown) {
            return
        }

        val clampDy = clampScrollDelta(dy)

        // The layout moves a third of the clamped step, so -30 moves 10 px, yet the full -30 is
        // reported consumed and the target does not scroll as well.
        scrollBy(0, clampDy / 3)

        consumed[1] = clampDy
    }

    private fun settleScroll() {
        //归位
        if (scrollY < 0) {
            ValueAnimator.ofInt(scrollY, 0).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    if (value == 0) {
                        settling = false
                    }
                    scrollTo(0, value)
                }
                duration = 300
                start()
                settling = true
            }

        }
    }
}
