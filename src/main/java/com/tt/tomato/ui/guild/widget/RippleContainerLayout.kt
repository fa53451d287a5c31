/*
 * Draws a fading circle, clipped to the container's rounded bounds, that grows from the top-right
 * corner, and times the children's fades around it. A start call fades every child out while an
 * 800 ms ValueAnimator updates the shared radius and alpha fields, which onDraw reads on each
 * invalidate. When that animator ends, the children fade back in, most of them also sliding up
 * from an offset. The listener's onAnimationEnd fires once the last child's fade-in finishes, and
 * detaching from the window cancels the animator.
 */
package com.tt.tomato.ui.guild.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.tt.tomato.R

import kotlin.math.hypot

/**
 * 水波纹容器布局
 * 容器本身持有波纹动画，动画完成后同时渐入所有子视图
 */
class RippleContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // ========== 回调接口 ==========
    interface RippleAnimationListener {
        fun onRippleStart()
        fun onAnimationEnd()
    }

    /**
     * Gets onRippleStart when a run begins and onAnimationEnd after every child has finished
     * fading back in.
     */
    private var rippleListener: RippleAnimationListener? = null
    private var childAnimationStartCallback: (() -> Unit)? = null

    // ========== 动画状态 ==========
    private var rippleRadius = 0f
    /**
     * Paint alpha on the 0–255 scale; it is reset to this value on each start and lowered toward 0
     * as the ripple grows.
     */
    private var rippleAlpha = 165.75f
    private var rippleAnimator: ValueAnimator? = null
    /**
     * True from a start call until the last child's fade-in end action runs.
     */
    private var rippleRunning = false

    // ========== 绘制相关 ==========
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val rect = RectF()
    private var cornerRadius = 16f.toDp()

    /** 与此 Tag 相同的子视图不应用 translationY 偏移 */
    private var tagFilter: String? = null

    private companion object {}

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Attributes are read by index: 0 is the fill color (black by default), 1 the corner
        // radius (16 scaled by density by default), and 2 the tag that excludes children from the
        // slide offset.
        context.obtainStyledAttributes(attrs, R.styleable.RippleContainerLayout).apply {
            cornerRadius = getDimension(1, 16f.toDp())
            tagFilter = getString(2)
            paint.color = getColor(
                0,
                Color.parseColor("#000000")
            )
        }.recycle()
    }

    // ========== 生命周期 ==========
    override fun onDetachedFromWindow() {
        // Cleared before the cancel below, so the end handler that the cancel triggers still fades
        // the children in but does not invoke this callback.
        childAnimationStartCallback = null
        super.onDetachedFromWindow()
        rippleAnimator?.cancel()
        rippleAnimator = null
    }

    // ========== 绘制 ==========
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn before the first start, because the radius begins at 0, or once the
        // fade has reached alpha 0.
        if (rippleRadius <= 0 || rippleAlpha <= 0) return

        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        clipPath.apply {
            reset()
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        // 使用 saveCount 确保总是恢复
        val saveCount = canvas.save()
        try {
            canvas.clipPath(clipPath)
            paint.alpha = rippleAlpha.toInt()
            // Centered on the top-right corner; the rounded clip keeps the circle inside the
            // container.
            canvas.drawCircle(canvas.width.toFloat(), 0f, rippleRadius, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    // ========== 公开 API ==========
    fun setRippleAnimationListener(listener: RippleAnimationListener?) {
        rippleListener = listener
    }

    fun isRippleRunning(): Boolean = rippleRunning

    /**
     * 启动水波纹动画
     *
     * 动画流程：
     * 1. 渐隐所有子视图
     * 2. 波纹从右上角扩散
     * 3. 所有子视图同时渐入并上移复位
     *
     * @param onChildAnimationStart 子视图动画开始时回调
     */
    fun startRippleWithChildrenAnimation(
        onChildAnimationStart: () -> Unit
    ) {
        rippleRunning = true
        childAnimationStartCallback = onChildAnimationStart
        rippleListener?.onRippleStart()

        // 渐隐所有子视图
        val childCount = childCount
        for (i in 0 until childCount) {
            // The 400 ms fade-out runs alongside the 800 ms ripple, so the children are invisible
            // well before the ripple ends.
            getChildAt(i).animate()
                .alpha(0f)
                .setDuration(400)
                .setInterpolator(LinearInterpolator())
                .start()
        }

        // 计算终点半径 - 确保完全覆盖整个容器
        val maxRadius = hypot(width.toFloat(), height.toFloat())

        rippleRadius = 0f
        rippleAlpha = 165.75f
        // 先移除旧监听器，避免取消时旧动画的结束回调渐入子视图
        rippleAnimator?.removeAllListeners()
        rippleAnimator?.cancel()

        // The end radius is the container's diagonal, which is the distance from the top-right
        // center to the bottom-left corner; a 300 by 400 px container gives 500.
        rippleAnimator = ValueAnimator.ofFloat(0f, maxRadius).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { anim ->
                rippleRadius = anim.animatedValue as Float
                // Alpha falls linearly with the elapsed fraction, not with the eased radius. At
                // fraction 0.5 it is 82.875, which is drawn as 82.
                rippleAlpha = 165.75f * (1 - anim.animatedFraction)
                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // 波纹动画完成后，立即触发子视图动画
                    childAnimationStartCallback?.invoke()

                    var completedCount = 0
                    val totalCount = this@RippleContainerLayout.childCount
                    val childCount = this@RippleContainerLayout.childCount

                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        // Each child's fade-in starts from fully transparent.
                        child.alpha = 0f

                        // 只有不被排除的视图才应用 translationY 偏移
                        val shouldAnimateOffset = tagFilter.isNullOrEmpty() || child.tag != tagFilter

                        if (shouldAnimateOffset) {
                            // The offset is scaled by density, for example 60 px at density 3, and
                            // the animation moves it back to 0. Excluded children animate from
                            // their current translationY instead.
                            child.translationY = 20f.toDp()
                        }

                        child.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(400)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction {
                                // completedCount is shared by every end action, so only the child
                                // that finishes last clears rippleRunning and notifies the
                                // listener.
                                if (++completedCount == totalCount) {
                                    rippleRunning = false
                                    rippleListener?.onAnimationEnd()
                                }
                            }
                            .start()
                    }
                }
            })
        }

        rippleAnimator?.start()
    }

    // ========== 工具函数 ==========
    private fun Float.toDp(): Float = this * resources.displayMetrics.density
}
