/*
 * Draws a page indicator for a ViewPager: a rounded track with one segment per page, and a
 * highlighted segment sliding over it. setupWithViewPager registers the page listener and takes
 * pageCount from the adapter. The listener writes currentPage and pageOffset and invalidates, and
 * onDraw turns those two values into the highlight's left edge. onMeasure sizes the view to
 * exactly the track width by the segment height, and setPageCount hides the view when there is one
 * page or fewer. Colors and sizes come from styled attributes at construction, with dp defaults
 * converted through display density.
 */
package com.tt.tomato.ui.me.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager

import com.tt.tomato.R

import kotlin.math.roundToInt

class MineActionPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** 默认宽度(dp) */
        private const val DEFAULT_WIDTH = 12f

        /** 默认高度(dp) */
        private const val DEFAULT_HEIGHT = 4f

        /** 默认圆角半径(dp) */
        private const val DEFAULT_CORNER_RADIUS = 27f

        /** 默认选中颜色 */
        @ColorInt
        private const val DEFAULT_ACTIVE_COLOR = 0xFF5E2EFF.toInt()

        /** 默认未选中颜色 */
        @ColorInt
        private const val DEFAULT_INACTIVE_COLOR = 0xFFECECEC.toInt()
    }

    /** 总页数 */
    private var pageCount = 0

    /** 当前页索引 */
    private var currentPage = 0

    /** 页面滚动偏移量 (0-1) */
    private var pageOffset = 0f

    /** 选中颜色 */
    @ColorInt
    private var activeColor = DEFAULT_ACTIVE_COLOR

    /** 未选中颜色 */
    @ColorInt
    private var inactiveColor = DEFAULT_INACTIVE_COLOR

    /** 指示器宽度(px) */
    private var indicatorWidth = dpToPx(DEFAULT_WIDTH)

    /** 指示器高度(px) */
    private var indicatorHeight = dpToPx(DEFAULT_HEIGHT)

    /** 圆角半径(px) */
    private var cornerRadius = dpToPx(DEFAULT_CORNER_RADIUS)

    /** 背景画笔 */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /** 指示器画笔 */
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /** 背景矩形区域 */
    private val backgroundRect = RectF()

    /** 指示器矩形区域 */
    private val indicatorRect = RectF()

    init {
        // 获取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.MineActionPagerIndicator, 0, 0).apply {
            // Indices are positions in the MineActionPagerIndicator styleable. Each read falls
            // back to the companion default, so a null attrs leaves the same values the property
            // initializers already set.
            activeColor = getColor(
                1,
                DEFAULT_ACTIVE_COLOR
            )
            inactiveColor = getColor(
                4,
                DEFAULT_INACTIVE_COLOR
            )
            indicatorWidth = getDimension(
                3,
                dpToPx(DEFAULT_WIDTH)
            )
            indicatorHeight = getDimension(
                2,
                dpToPx(DEFAULT_HEIGHT)
            )
            cornerRadius = getDimension(
                0,
                dpToPx(DEFAULT_CORNER_RADIUS)
            )
            // recycle must follow all the reads above, because the TypedArray can't be used after
            // it.
            recycle()
        }

        // 设置画笔颜色
        backgroundPaint.color = inactiveColor
        // Paint colors are set once here; nothing later in the class changes them.
        indicatorPaint.color = activeColor
    }

    /**
     * 设置总页数并更新可见性
     */
    private fun setPageCount(count: Int) {
        // Only setupWithViewPager calls this. requestLayout is needed because the measured width
        // is pageCount segments wide.
        pageCount = count
        visibility = if (count > 1) VISIBLE else GONE
        requestLayout()
    }

    /**
     * dp转px
     */
    private fun dpToPx(dp: Float): Float {
        // For example, at density 3, 12dp becomes 36px.
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        // Mirrors the GONE rule in setPageCount, so a single page draws nothing even if the view
        // has been made visible.
        if (pageCount <= 1) return

        // 绘制背景轨道
        val backgroundWidth = indicatorWidth * pageCount
        // The track starts at x=0 and spans pageCount segments, matching the width that onMeasure
        // reports.
        backgroundRect.set(0f, 0f, backgroundWidth, indicatorHeight)
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // 计算指示器位置
        val indicatorPosition = currentPage + pageOffset
        // With a segment 36px wide, currentPage 1 and pageOffset 0.25, the highlight runs from
        // 45px to 81px, a quarter of the way toward page 2.
        val indicatorLeft = indicatorWidth * indicatorPosition
        indicatorRect.set(
            indicatorLeft,
            0f,
            indicatorLeft + indicatorWidth,
            indicatorHeight
        )

        // 绘制指示器
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs from the parent are ignored. For example, 3 pages with 24px segments
        // measure 72px wide, and one page or fewer gives a width of 0.
        val desiredWidth = if (pageCount > 1) (indicatorWidth * pageCount).roundToInt() else 0
        val desiredHeight = indicatorHeight.roundToInt()
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * 设置指示器高度
     */
    fun setIndicatorHeight(height: Float) {
        // The height is in pixels, not dp, and is used directly by onMeasure and onDraw.
        indicatorHeight = height
        requestLayout()
    }

    /**
     * 设置指示器宽度
     */
    fun setIndicatorWidth(width: Float) {
        // The width is in pixels per segment, so the measured width becomes width times pageCount.
        indicatorWidth = width
        requestLayout()
    }

    /**
     * ViewPager页面变化监听器
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // position is the page on the left of the pair being shown, and positionOffset is how far
        // the view has moved toward the next page. Clamping keeps the highlight inside the track.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPage = position
            pageOffset = positionOffset.coerceIn(0f, 1f)
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            // During a drag onPageScrolled already drives the highlight, so the selected page is
            // applied here only when no offset is pending.
            if (pageOffset == 0f) {
                currentPage = position
                invalidate()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // 不处理滚动状态变化
        }
    }

    /**
     * 绑定ViewPager
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        // Removing before adding keeps repeated calls on the same pager from registering the
        // listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)

        // The page count is read only here. A null adapter leaves pageCount unchanged, and later
        // changes to the adapter's count are not seen unless this is called again.
        viewPager.adapter?.let {
            setPageCount(it.count)
        }

        invalidate()
    }
}
