/*
 * Draws a tab picker whose items sit as circles with labels along a downward quadratic curve
 * spanning the view's width. Items are spaced a third of the width apart. Only the tabs from
 * selected−1 to selected+2 are drawn. setTabs supplies the titles, and setScrollPosition pushes
 * the current index and fractional offset. Each call invalidates, and onDraw derives every
 * position, size, alpha and colour from those two values. Per-index palettes fall back to entry 0
 * beyond their six entries.
 */
package com.tt.tomato.ui.game.widget

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.graphics.toColorInt
import com.tt.tomato.R
import com.tt.tomato.util.DensityUtil
import kotlin.math.abs

/**
 * 玩法切换自定义 TabLayout（NSBI 字体）。
 *
 * 圆圈沿二次贝塞尔曲线分布，文字颜色 / 描边色由 item 索引
 * 映射（[tabFillColors] / [tabGradientColors] / [tabColors]）。
 *
 * `setScrollPosition(position, offset)` 在滚动时驱动重绘。
 */
class GameLevelTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var selectedIndex = 0
    /**
     * Fraction of the way from selectedIndex toward selectedIndex + 1. At 1, the next tab sits at
     * the centre.
     */
    private var scrollOffset = 0f
    private var tabGradient: LinearGradient? = null
    private val circleRadius = DensityUtil.dpToPx(6).toFloat()
    private val textSize = DensityUtil.dpToPx(12).toFloat()
    private val curveHeight = DensityUtil.dpToPx(45).toFloat()
    private val labelGap = DensityUtil.dpToPx(10).toFloat()

    private var tabTitles: List<String> = emptyList()
    private val visibleCount = 3

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.white_20)
    }

    // 缓存 asset 字体。
    private var typeface: Typeface? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = this@GameLevelTabLayout.textSize
        textAlign = Paint.Align.CENTER
        // typeface is declared above textPaint, so it is still null here. The asset font is loaded
        // once per view and stored back into the field.
        typeface = this@GameLevelTabLayout.typeface ?: Typeface.createFromAsset(context.assets, "fonts/nsbi.ttf").also { this@GameLevelTabLayout.typeface = it }
    }

    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = DensityUtil.dpToPx(2).toFloat()
        style = Paint.Style.STROKE
    }

    private val interpolator = OvershootInterpolator(1.2f)
    private val curvePath = Path()
    private val colorEvaluator = ArgbEvaluator()
    private val gradientStops = floatArrayOf(0f, 0.5f, 1f)

    private var fontMetrics = textPaint.fontMetrics
    /**
     * ascent is negative, so subtracting this midpoint from a y value puts the text's vertical
     * centre at that y.
     */
    private var textBaseline = (fontMetrics.descent + fontMetrics.ascent) / 2

    // 每种玩法对应的曲线色 / 圆圈填充色 / 文字渐变色。索引与 [setTabs] 列表同步。
    private val tabColors = listOf(
        "#F9AA92".toColorInt(),
        "#5970A7".toColorInt(),
        "#8C793D".toColorInt(),
        "#5970A7".toColorInt(),
        "#B38CBD".toColorInt(),
        "#FFABAB".toColorInt(),
    )
    private val tabFillColors = listOf(
        "#E8DBDF".toColorInt(),
        "#CACAEA".toColorInt(),
        "#FDD660".toColorInt(),
        "#9EE2FE".toColorInt(),
        "#C09BFF".toColorInt(),
        "#FBA7A7".toColorInt(),
    )
    private val tabGradientColors = listOf(
        intArrayOf("#E0C8D0".toColorInt(), "#F4F5F4".toColorInt(), "#AB7A8E".toColorInt()),
        intArrayOf("#FFFFFF".toColorInt(), "#DCDCFF".toColorInt(), "#E9EBFF".toColorInt()),
        intArrayOf("#FFF7E2".toColorInt(), "#FCBC36".toColorInt(), "#FEDD66".toColorInt()),
        intArrayOf("#B1DDEE".toColorInt(), "#F9F9FB".toColorInt(), "#8E9EFF".toColorInt()),
        intArrayOf("#EDEDFF".toColorInt(), "#D1D2F3".toColorInt(), "#955CFF".toColorInt()),
        intArrayOf("#FCA8A8".toColorInt(), "#FFFEFE".toColorInt(), "#FCA8A8".toColorInt()),
    )

    /** 二次贝塞尔插值：t∈[0,1] 给定 P0/P1/P2 返回曲线上的值。 */
    private fun quadBezier(start: Float, control: Float, end: Float, t: Float): Float {
        val u = 1 - t
        // Example with start = end = cy and control = cy + h at t = 0.5: 0.25cy + 0.5(cy + h) +
        // 0.25cy = cy + h/2. The curve's lowest point is half of curveHeight below cy.
        return u * u * start + 2 * u * t * control + t * t * end
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = tabTitles.size
        if (size <= 0) return

        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        val cx = width / 2f
        val cy = height / 4f
        val itemWidth = width / visibleCount.toFloat()

        curvePath.reset()
        val cyControl = cy + curveHeight
        curvePath.moveTo(0f, cy)
        // With control x at width/2, the curve's x equals t × width exactly. This is why onDraw
        // can use centerX / width as the curve parameter.
        curvePath.quadTo(width / 2f, cyControl, width.toFloat(), cy)

        val startColor = tabColors.getOrNull(selectedIndex) ?: tabColors[0]
        val endColor = tabColors.getOrNull((selectedIndex + 1).coerceAtMost(tabColors.lastIndex)) ?: tabColors[0]
        // The curve colour blends from the current tab's colour toward the next one as
        // scrollOffset goes 0→1. The gradient is transparent at both ends and full at the middle.
        val mid = colorEvaluator.evaluate(scrollOffset, startColor, endColor) as Int
        val gradient = if (isRtl) {
            LinearGradient(width.toFloat(), 0f, 0f, 0f, intArrayOf(0, mid, 0), gradientStops, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(0, mid, 0), gradientStops, Shader.TileMode.CLAMP)
        }
        tabGradient = gradient
        pathPaint.shader = tabGradient
        canvas.drawPath(curvePath, pathPaint)

        // Range example: selected = 0 with 4 tabs draws indices 0..2. selected + 2 is included so
        // the tab entering from the edge is already drawn while offset grows.
        val start = (selectedIndex - 1).coerceAtLeast(0)
        val end = (selectedIndex + 2).coerceAtMost(tabTitles.lastIndex)

        for (i in start..end) {
            val di = i - selectedIndex
            // Example with width 900 (itemWidth 300, cx 450), selected 2, offset 0.25. Index 3
            // lands at 450 + 0.75 × 300 = 675.
            val itemCentorX = cx + (di - scrollOffset) * itemWidth
            val centerX = if (isRtl) width - itemCentorX else itemCentorX
            val tParam = (centerX / width.toFloat()).coerceIn(0f, 1f)
            val centerY = quadBezier(cy, cyControl, cy, tParam)

            val distance = abs(di - scrollOffset)
            // Scale is 1.5 at distance 0 and about 1.256 at distance 0.5. At distance 1 or more
            // the clamp zeroes the boost, leaving 1, even though the interpolator is then fed 0 or
            // a negative value.
            val scale = 1f + 0.5f * (1 - distance.coerceIn(0f, 1f)) * interpolator.getInterpolation(1 - distance)
            // Scale 1 gives alpha 127. Scale 1.5 gives 255, the clamp's upper bound.
            val alpha = (abs(scale - 0.5f) * 255).toInt().coerceIn(0, 255)

            circlePaint.color = tabFillColors.getOrNull(i) ?: tabFillColors[0]
            circlePaint.alpha = alpha
            val outerR = circleRadius * scale
            // White ring at full radius with the index-coloured fill at half radius on top.
            canvas.drawCircle(centerX, centerY, outerR, ringPaint)
            canvas.drawCircle(centerX, centerY, outerR / 2, circlePaint)

            val tabItemTitle = tabTitles[i]
            textPaint.alpha = alpha
            textPaint.textSize = textSize * scale
            // Metrics are refreshed per item because textSize changes with scale.
            fontMetrics = textPaint.fontMetrics
            textBaseline = (fontMetrics.descent + fontMetrics.ascent) / 2
            val labelY = centerY + outerR + labelGap * scale - textBaseline
            val textWidth = textPaint.measureText(tabItemTitle)
            val left = centerX - textWidth / 2
            val right = centerX + textWidth / 2
            val bottom = labelY + fontMetrics.descent
            // The label's gradient spans only its measured width, so all three colours stretch
            // across each word. In RTL layouts it runs right to left.
            val textPaintShader = if (isRtl) {
                LinearGradient(right, bottom, left, bottom, tabGradientColors.getOrNull(i) ?: tabGradientColors[0], gradientStops, Shader.TileMode.CLAMP)
            } else {
                LinearGradient(left, bottom, right, bottom, tabGradientColors.getOrNull(i) ?: tabGradientColors[0], gradientStops, Shader.TileMode.CLAMP)
            }
            textPaint.shader = textPaintShader
            canvas.drawText(tabItemTitle, centerX, labelY, textPaint)
            // The shader is cleared so it does not carry over to the next item's paint state.
            textPaint.shader = null
        }
    }

    /** 设置玩法 tab 列表及选中位置。 */
    fun setTabs(data: List<String>, position: Int = 0) {
        tabTitles = data
        // An out-of-range position is clamped; for example, 7 with 4 titles becomes 3.
        selectedIndex = position.coerceIn(0, data.size - 1)
        invalidate()
    }

    /** 更新当前位置与滚动偏移并重绘。 */
    fun setScrollPosition(position: Int, offset: Float) {
        selectedIndex = position
        scrollOffset = offset
        invalidate()
    }
}
