/*
 * Replaces ViewPager's dragging with an instant page jump. onInterceptTouchEvent claims horizontal
 * swipes, and on release onTouchEvent moves one page without animation. Both handlers read
 * lastTouchX and lastTouchY, which are set only on ACTION_DOWN in the intercept pass. The
 * setCurrentItem override makes every page change unanimated.
 */
package com.tt.tomato.ui.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * 滑动时无动画切换页面的ViewPager
 *
 */
class StaticSwipeViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - lastTouchX
                val deltaY = ev.y - lastTouchY
                // Claims the gesture only when horizontal motion dominates and passes the slop.
                // With a slop of 16, dx -30 and dy 10, it intercepts.
                if (abs(deltaX) > abs(deltaY) && abs(deltaX) > touchSlop) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val deltaX: Float = ev.x - lastTouchX
                if (abs(deltaX) > touchSlop) {
                    // A negative deltaX (finger moved left) advances, except on the last page.
                    // With 3 pages and currentItem 2, the check 2 < 2 fails.
                    if (deltaX < 0 && currentItem < (adapter?.count ?: 0) - 1) {
                        setCurrentItem(currentItem + 1, false)
                        return true
                    }
                    if (deltaX > 0 && currentItem > 0) {
                        setCurrentItem(currentItem - 1, false)
                    }
                }
            }
        }
        // Every event is consumed and super is never called, so the pager never drags.
        return true
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }
}
