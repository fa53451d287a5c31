/*
 * Draws a filled pie wedge with a vertical orange gradient that grows clockwise from twelve
 * o'clock. startSweep runs a ValueAnimator from 0 to 360 degrees and disables the view while it
 * runs. When the animation ends, the view calls listener.onRepeat and enables itself again. Each
 * animation frame stores the new angle and posts an invalidate so onDraw redraws the wedge.
 */
package com.tt.tomato.ui.animal_park.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class AnimalParkRepeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint by lazy {
        createPaint()
    }
    private val rectF by lazy {
        createRectF()
    }

    private val anim by lazy {
        createAnimator(this)
    }

    /**
     * Starts at 360 so the view shows a full circle before the first sweep.
     */
    private var sweepAngle: Float = 360F

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(
            rectF,
            -90F,
            sweepAngle,
            true,
            paint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = LinearGradient(
            0F,
            0F,
            0F,
            h.toFloat(),
            intArrayOf(Color.parseColor("#FF997A"), Color.parseColor("#FF5B06")),
            floatArrayOf(0.25F, 0.75F),
            Shader.TileMode.CLAMP
        )
        rectF.run {
            // The oval is three times the view's size and centred on it. Only the wedge's straight
            // edges cross the view, so a 360 degree sweep fills it completely.
            left = -w.toFloat()
            top = -h.toFloat()
            right = w * 2F
            bottom = h * 2F
        }
    }

    var listener: IOnRepeatListener? = null

    fun startSweep() {
        // Calling this during a sweep restarts the animation from 0. isEnabled blocks touch input,
        // but it does not block this call.
        anim.start()
        isEnabled = false
    }

    // Only positive durations are accepted
    var animTime = 1000L
        set(value) {
            if (value > 0) field = value
        }

    interface IOnRepeatListener {

        fun onRepeat()
    }

    private companion object {

        private fun createRectF(): RectF {
            return RectF()
        }

        private fun createPaint(): Paint {
            return Paint().apply {
                this.style = Paint.Style.FILL
            }
        }
    }

    private fun createAnimator(view: AnimalParkRepeatView): ValueAnimator {
        return ValueAnimator.ofFloat(0F, 360F).apply {
            // animTime is read only once, when the lazy anim is first created. Setting it after
            // the first startSweep therefore has no effect.
            this.duration = view.animTime
            this.addUpdateListener {
                updateAngle(view, this, it)
            }
            this.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.listener?.onRepeat()
                    view.isEnabled = true
                }
            })
        }
    }

    private fun updateAngle(view: AnimalParkRepeatView, animator: ValueAnimator, it: ValueAnimator) {
        view.sweepAngle = animator.animatedValue as Float
        view.postInvalidate()
    }
}
