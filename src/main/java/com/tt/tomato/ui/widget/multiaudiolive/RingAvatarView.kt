/*
 * Shows an avatar inset by a margin and animates translucent rings that grow outward through that
 * margin band, fading as they go. onSizeChanged sets the radii from the first size. Each onDraw
 * paints the rings, advances them and schedules the next frame 80 ms later, so the animation runs
 * as long as the view keeps drawing.
 */
package com.tt.tomato.ui.widget.multiaudiolive

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.tt.tomato.R
import com.tt.tomato.util.DensityUtil

class RingAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var outerRadius = 1080f
    private var innerRadius = 0f
    private val paint = Paint()
    private var bgColor: Int = 0
    private var ringColor: Int = resources.getColor(R.color.white_10)
    private val radii = ArrayList<Float>()
    private var ringSpacing = 15f
    private var ringSpeed = 2f
    /**
     * Only the first onSizeChanged sets the radii; later size changes keep them.
     */
    private var needsLayout = true
    private val margin = DensityUtil.dpToPx(15)
    private val avatarView: AppCompatImageView = AppCompatImageView(context)

    init {
        val params = MarginLayoutParams(-1, -1)
        params.setMargins(margin, margin, margin, margin)
        avatarView.setBackgroundResource(R.drawable.ic_avatar_default)
        addView(avatarView, params)
        setWillNotDraw(false)
        paint.color = ringColor
    }

    private fun alphaForRadius(radius: Float): Int {
        // Alpha fades linearly from 120 at innerRadius to 0 at outerRadius. With outer 150 and
        // inner 105, a ring at 127.5 gets 60.
        return (((outerRadius - radius) / (outerRadius - innerRadius)) * 120f).toInt()
    }

    private fun advanceRings() {
        val size = radii.size
        for (i in 0 until size) {
            radii[i] = radii[i] + ringSpeed
        }
        // radii stays in descending order, so index 0 is the outermost ring. Once it passes
        // outerRadius it restarts at innerRadius and moves to the end, where it is the smallest.
        if (radii[0] > outerRadius) {
            radii[0] = innerRadius
            val tempList = rotateRadii(radii)
            radii.clear()
            radii.addAll(tempList)
        }
    }

    private fun rotateRadii(radii: ArrayList<Float>): ArrayList<Float> {
        val temp = ArrayList<Float>()
        for (i in 1 until radii.size) {
            temp.add(radii[i])
        }
        temp.add(radii[0])
        return temp
    }

    private fun initRadii(radii: ArrayList<Float>) {
        // With a 45 px margin, 45 / 15 = 3 rings start at outerRadius minus 15, 30 and 45. A
        // margin under 15 px falls back to 3 rings with integer spacing margin / 3.
        var ringCount = (margin / ringSpacing).toInt()
        if (ringCount == 0) {
            ringCount = 3
        }
        val spacing = margin / ringCount
        for (i in 1..ringCount) {
            radii.add(outerRadius - (i * spacing).toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(bgColor)
        val centerX = (canvas.getWidth() / 2).toFloat()
        val centerY = (canvas.getHeight() / 2).toFloat()
        val size = radii.size
        for (i in 0 until size) {
            paint.setAlpha(alphaForRadius(radii[i]))
            canvas.drawCircle(centerX, centerY, radii[i], paint)
        }
        advanceRings()
        postInvalidateDelayed(80L)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (needsLayout) {
            needsLayout = false
            // Half the shorter side keeps the rings inside the view, and the inner edge lines up
            // with the avatar's margin.
            outerRadius = (Math.min(w, h) / 2).toFloat()
            innerRadius = outerRadius - this.margin
            initRadii(radii)
        }
    }
}
