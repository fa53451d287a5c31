/*
 * Draws a ring that fills clockwise from the top in 100 steps spread over durationMillis. start
 * clears progress and posts countdownTask, whose runnable calls postTask. postTask raises
 * progress, redraws, notifies the listener and reposts itself until progress leaves 0..100. reset
 * removes the pending runnable, which stops the chain.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.tt.tomato.R

class CountDownRingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint by lazy {
        Paint()
    }

    private val countdownTask by lazy {
        Runnable {
            postTask(this@CountDownRingView)
        }
    }

    private var strokeWidth = 8f
    private var ringColor = Color.BLUE
    private var progress: Int = 0
    private var progressListener: OnCountdownProgressListener? = null
    private var arcRect = RectF()
    private var durationMillis: Long = 10000L

    init {
        // Index 0 of this styleable gives the ring color and index 1 the stroke width, with blue
        // and 8 as defaults.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownAvatarView)
        strokeWidth = typedArray.getDimension(1, 8f)
        ringColor = typedArray.getColor(0, Color.BLUE)
        typedArray.recycle()
    }

    private fun postTask(owner: CountDownRingView) {
        // Removing any pending copy first keeps a single chain of callbacks alive.
        owner.removeCallbacks(owner.countdownTask)
        if (++owner.progress in 0..100) {
            invalidate()
            progressListener?.onProgress(progress)
            // With the default 10000 ms each step waits 10000 / 100 = 100 ms, so values 1 to 100
            // take about ten seconds; the increment to 101 fails the range check and ends the
            // chain.
            postDelayed(owner.countdownTask, durationMillis / 100)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.apply {
            color = ringColor
            style = Paint.Style.STROKE
            strokeWidth = this@CountDownRingView.strokeWidth
            isAntiAlias = true
        }

        // Insetting by half the stroke keeps the whole stroke inside the view; with the default 8
        // the rect starts 4 px in.
        arcRect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2
        )

        // The sweep starts at -90 degrees, the top; progress 25 gives 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(arcRect, -90f, 360f * progress / 100, false, paint)
    }


    fun setCountdownProgressListener(listen: OnCountdownProgressListener) {
        progressListener = listen
    }

    fun setTimeMillis(durationMillis: Long) {
        this.durationMillis = durationMillis
    }

    fun start() {
        reset()
        post(countdownTask)
    }

    fun reset() {
        removeCallbacks(countdownTask)
        progress = 0
    }

    interface OnCountdownProgressListener {
        fun onProgress(progress: Int)
    }

}
