/*
 * Live-room loading overlay that stacks a looping asset animation, two wave views and a blurred
 * anchor cover image from one inflated layout. Callers drive it piece by piece: loadCover starts
 * the animation loop and loads the cover, showLoading and hideLoading toggle the waves, and
 * showPagView and hidePagView toggle the animation view. startFadeAnimation fades the whole
 * overlay out over 500 ms, then hides it and restores full opacity. Detaching from the window
 * cancels the fade and stops the animation.
 */
package com.tt.tomato.ui.live.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tt.tomato.R
import com.tt.tomato.databinding.WidgetLiveRoomLoadBinding
import com.tt.tomato.loader.image.ImageLoader

class LiveRoomLoadView : FrameLayout {
    /**
     * Animates this view's own alpha from 1 to 0 over 500 ms, and the same instance is reused for
     * every fade.
     */
    private val animator: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(500)
    private lateinit var binding: WidgetLiveRoomLoadBinding

    constructor(context: Context) :
    super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) :
    super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = WidgetLiveRoomLoadBinding.inflate(LayoutInflater.from(context), this, true)
        binding.pagTt.path = "assets://pag/pag_live_room_load.pag"
        // A repeat count of -1 keeps the animation looping, and here it is stopped only in
        // onDetachedFromWindow.
        binding.pagTt.repeatCount = -1
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hide the view and then reset alpha to 1, so the next time it is made visible it
                // shows opaque rather than fully transparent.
                visibility = INVISIBLE
                alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator.isRunning) {
            // Animator.cancel also calls onAnimationEnd, so even a cancelled fade leaves the view
            // invisible with alpha back at 1.
            animator.cancel()
        }
        if (binding.pagTt.isPlaying) {
            binding.pagTt.stop()
        }
    }

    fun showLoading() {
        binding.waveTop.visibility = View.VISIBLE
        binding.waveBottom.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.waveTop.visibility = View.GONE
        binding.waveBottom.visibility = View.GONE
    }

    fun showPagView() {
        binding.pagTt.visibility = View.VISIBLE
    }

    fun startFadeAnimation() {
        // Stops a repeated call during a fade from restarting it at alpha 1.
        if (animator.isRunning) {
            return
        }
        animator.start()
    }

    fun hidePagView() {
        binding.pagTt.visibility = View.GONE
    }

    fun loadCover(cover: String?) {
        // The animation loop starts here, on each cover load, and not when the layout is inflated.
        binding.pagTt.play()
        val imageLoader = ImageLoader.Builder(context)
            .placeholder(R.drawable.bg_placeholder_anchor_cover)
            .error(R.drawable.bg_placeholder_anchor_cover)
            .blur(15, 8).build()
        // The same placeholder drawable shows while the blurred cover loads and again if the load
        // fails.
        imageLoader.loadUrl(cover, binding.ivCover)
    }
}
