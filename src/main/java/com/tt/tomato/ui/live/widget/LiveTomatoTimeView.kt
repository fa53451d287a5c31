/*
 * Countdown badge for a tomato reward that shows the remaining time as mm:ss next to the reward
 * gift icon taken from info. start runs a one-second CountDownTimer for info.time, or five minutes
 * when that is null, and writes each tick into timeLeft and the label. On finish it hides the
 * label, sets timeLeft to 0 so isFinished reports true, and rocks the icon back and forth until
 * cancelled. reset, start and detaching all cancel both the timer and the rocking. Setting info
 * refreshes the label and icon but does not restart a countdown that is already running.
 */
package com.tt.tomato.ui.live.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.TomatoRewardInfoEntity
import com.tt.tomato.databinding.WidgetLiveTomatoTimeBinding
import com.tt.tomato.loader.image.ImageLoader

class LiveTomatoTimeView : FrameLayout {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds remaining. It starts at five minutes whatever info.time is, and only ticks or
     * finishing change it from there.
     */
    var timeLeft: Long = TIME_LEFT
        private set
    var info: TomatoRewardInfoEntity? = null
        set(value) {
            field = value
            // Shows the full duration before counting starts; for example, 90_000 ms gives 90 s,
            // shown as "01:30".
            val mTime =  value?.time ?: 300_000L
            binding.tvTime.text = formatTime(mTime / 1000)
            val imageLoader = ImageLoader.Builder(context)
                .error(R.drawable.icon_tomato).build()
            imageLoader.loadUrl(value?.appGift?.iconUrl ?: "", binding.ivTomato)
        }
    private var animatorSet: AnimatorSet? = null
    private lateinit var binding: WidgetLiveTomatoTimeBinding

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
        binding = WidgetLiveTomatoTimeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @SuppressLint("DefaultLocale")
    private fun formatTime(time: Long): String {
        // Whole hours are dropped; for example, 3725 s gives 125 after the modulo, so the label
        // reads "02:05".
        val minutes = (time % 3600) / 60
        val seconds = time % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun startRotation(view: View) {
        // Keeps a second infinite rotation from stacking on one that is already running.
        if (animatorSet != null && animatorSet!!.isRunning) {
            return
        }
        // Keyframes swing the view 20 degrees each way and back every 500 ms, repeating until
        // cancelled.
        val rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f, 0f, -20f, 0f).apply {
            duration = 500
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        animatorSet = AnimatorSet().apply {
            play(rotation)
        }
        animatorSet?.start()

    }

    fun isFinished() = timeLeft == 0L

    /**
     * Unlike start, reset leaves the time label hidden if a finish already hid it.
     */
    fun reset() {
        timeLeft = TIME_LEFT
        countDownTimer?.cancel()
        animatorSet?.cancel()
        binding.ivTomato.rotation = 0f
    }

    fun start() {
        // Clearing the old timer makes the null check below always build a fresh one from the
        // current info.time.
        countDownTimer?.cancel()
        countDownTimer = null
        animatorSet?.cancel()
        timeLeft = TIME_LEFT
        binding.ivTomato.rotation = 0f
        binding.tvTime.visibility = VISIBLE
        if (countDownTimer == null) {
            val mTime = info?.time ?: 300_000L
            countDownTimer = object : CountDownTimer(mTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timeLeft = millisUntilFinished
                    // Adding 1 rounds up the partly elapsed second; for example, 4_300 ms left
                    // shows "00:05".
                    binding.tvTime.text = formatTime((millisUntilFinished / 1000) + 1)
                }

                override fun onFinish() {
                    timeLeft = 0
                    binding.tvTime.visibility = GONE
                    startRotation(binding.ivTomato)
                    cancel()
                }
            }
        }
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        // Both are cancelled before super, so no later tick or rotation touches this view after it
        // leaves the window.
        countDownTimer?.cancel()
        animatorSet?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Five minutes in milliseconds (300_000), the same value used as the fallback when
         * info.time is null.
         */
        private const val TIME_LEFT = 5 * 60 * 1000L
    }
}
