// Stand-in for SVGAPlayer's SVGAImageView: steps through the movie's frames at its frame rate with an animator and calls back; nothing is drawn.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    /** Play count; 0 or less plays until stopped. */
    var loops = 0
    var clearsAfterStop = true
    var clearsAfterDetached = true
    var callback: SVGACallback? = null
    var isAnimating = false
        private set

    private var animator: ValueAnimator? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    /** Told the length of one pass of the movie when it starts. */
    interface OnSVGAListener {
        fun onSVGADuration(ms: Long)
    }

    fun startAnimation(listener: OnSVGAListener) {
        val entity = (drawable as? SVGADrawable)?.videoItem ?: return
        startAnimation()
        listener.onSVGADuration(entity.frames * 1000L / entity.FPS)
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        stopAnimation(false)
        val entity = drawable.videoItem
        drawable.cleared = false
        val animator = ValueAnimator.ofInt(0, entity.frames - 1)
        animator.interpolator = LinearInterpolator()
        animator.duration = entity.frames * 1000L / entity.FPS
        animator.repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
        animator.addUpdateListener {
            drawable.currentFrame = it.animatedValue as Int
            callback?.onStep(drawable.currentFrame, (drawable.currentFrame + 1).toDouble() / entity.frames)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationRepeat(animation: Animator) {
                callback?.onRepeat()
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                stopAnimation()
                callback?.onFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }
        })
        this.animator = animator
        isAnimating = true
        animator.start()
    }

    fun pauseAnimation() {
        stopAnimation(false)
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
        isAnimating = false
        if (clear) (drawable as? SVGADrawable)?.cleared = true
    }

    fun clear() {
        (drawable as? SVGADrawable)?.clear()
        setImageDrawable(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
    }
}
