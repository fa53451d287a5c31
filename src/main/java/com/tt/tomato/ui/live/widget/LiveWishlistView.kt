/*
 * Renders a live-room wishlist card whose content depends on the bound WishlistEntity: a rotating
 * list of gifts with received/needed counts and a progress bar, the amount the viewer received, a
 * countdown until the prize can be claimed, a looping claim animation, or an expired notice.
 * bindEntity is the entry point. It first asks updateFlipState to choose a vertical flip, a
 * horizontal flip or no flip from the previous and new step, then routes the display change
 * through runWithFlip so the content swaps while the card is edge-on. Gift rotation runs on the
 * view's handler through nextGiftTask, and lastGiftUpdateTime lets a rebind keep the current
 * 5-second slot. Call reset when reusing the view; detaching cancels pending posts, the timer, the
 * flips and the animation.
 */
package com.tt.tomato.ui.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tt.tomato.R
import com.tt.tomato.appstartup.startup.log.LogUtils
import com.tt.tomato.data.model.WishlistEntity
import com.tt.tomato.databinding.WidgetLiveWishlistViewBinding
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.SpannableStringBuilderUtil

class LiveWishlistView : FrameLayout {
    private lateinit var binding: WidgetLiveWishlistViewBinding
    /**
     * Gifts of the last bound entity; replaced wholesale on each bind.
     */
    private val gifts = mutableListOf<WishlistEntity.Gift>()
    /**
     * Index of the next gift to show. The gift on screen is at giftIndex - 1, or is the last one
     * when giftIndex is 0, because showNextGift wraps the index to 0 after passing the end.
     */
    private var giftIndex = 0
    /**
     * Time the current gift was drawn, 0 until the first draw; bindEntity uses it to work out how
     * much of the 5-second slot is left.
     */
    private var lastGiftUpdateTime = 0L
    /**
     * Step of the previous bind. It is null before the first bind or after reset, which makes
     * updateFlipState choose no flip.
     */
    private var lastStep: String? = null
    /**
     * Set by showPrizeReady and cleared on each bind and on reset; read through isRewardShown.
     */
    private var rewardShown = false
    /**
     * Whether the previous bind carried myReward, so a change from null to non-null can be
     * detected as a fresh reward.
     */
    private var hadReward = false
    /**
     * Non-null only while a prize countdown runs; showWaitPrizeGet uses it as a guard against
     * restarting.
     */
    private var waitTimer: CountDownTimer? = null
    /**
     * Flip chosen by the last updateFlipState call; it also applies to later gift rotations until
     * the next bind.
     */
    private var flipState = FLIP_NONE
    private var verticalFlipAnimator: AnimatorSet? = null
    private var horizontalFlipAnimator: AnimatorSet? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) {
        binding = WidgetLiveWishlistViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Non-positive delays post the task at once. This includes the negative remaining time of a
     * first bind, where lastGiftUpdateTime is 0.
     */
    private fun scheduleNextGift(delayMillis: Long) {
        if (delayMillis <= 0L) {
            post(nextGiftTask)
        } else {
            postDelayed(nextGiftTask, delayMillis)
        }
    }

    /**
     * Each call shows one gift and schedules itself again after SHOW_GIFT_DURATION, so the
     * rotation continues until removeCallbacks runs.
     */
    private fun showNextGift() {
        if (gifts.isEmpty()) return
        // Also covers a list that shrank on rebind. E.g. with 3 gifts and giftIndex 3, it wraps to
        // gifts[0] and giftIndex becomes 1.
        val gift = if (giftIndex < gifts.size) {
            gifts[giftIndex]
        } else {
            giftIndex = 0
            gifts[giftIndex]
        }
        giftIndex++

        runWithFlip { updateGift(gift) }
        scheduleNextGift(SHOW_GIFT_DURATION)
    }

    private fun showReceivedAmount(amount: Int?) {
        binding.progressBar.visibility = View.GONE
        // A null amount shows "+0".
        val receivedAmount = amount ?: 0
        binding.titleView.text = context.getString(R.string.wishlist_received)
        binding.valueView.text = "+$receivedAmount"
        binding.valueView.setTextColor(context.getColor(R.color.c_FF8900))
        binding.iconView.setImageResource(R.drawable.icon_wishlist_d)
    }

    private fun showWaitPrizeGet(delaySeconds: Long) {
        // A countdown that is already running is left untouched, so repeated PrizeWait binds
        // neither restart nor redraw it.
        if (waitTimer != null) return
        binding.progressBar.visibility = View.GONE
        binding.titleView.text = context.getString(R.string.wishlist_award)
        val millis = delaySeconds * 1000L
        binding.valueView.text = formatCountdown(delaySeconds)
        binding.valueView.setTextColor(context.getColor(R.color.white))
        binding.iconView.setImageResource(R.drawable.icon_wishlist_award)
        waitTimer?.cancel()
        waitTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: with 4500 ms left the display shows 5 s, so a tick never shows 00:00.
                val remain = (millisUntilFinished / 1000) + 1
                binding.valueView.text = formatCountdown(remain)
            }

            // When the countdown ends, the view moves to PrizeGet itself without waiting for a new
            // bind. Coming from PrizeWait this gives a vertical flip, since both are prize steps.
            override fun onFinish() {
                cancel()
                waitTimer = null
                updateFlipState(
                    collecting = false,
                    fromStep = lastStep,
                    toStep = WishlistEntity.Step.PrizeGet.value,
                    justGotReward = false
                )
                // Recorded so that a later PrizeGet bind counts as the same prize step and does
                // not flip again.
                lastStep = WishlistEntity.Step.PrizeGet.value
                runWithFlip { showPrizeReady() }
            }
        }
        waitTimer?.start()
    }

    private fun showPrizeReady() {
        // Set before the guard, so a call made while the animation is already playing still
        // reports the reward as shown.
        rewardShown = true
        // A playing animation means the claim state is already on screen; returning avoids
        // restarting it.
        if (binding.pagView.isPlaying) return
        binding.progressBar.visibility = View.GONE
        binding.titleView.text = context.getString(R.string.wishlist_award)
        binding.valueView.text = context.getString(R.string.wishlist_receive)
        binding.valueView.setTextColor(context.getColor(R.color.c_FF8900))
        // The icon stays hidden while pagView is shown; bindEntity restores it when the state
        // leaves PrizeGet.
        binding.iconView.visibility = View.INVISIBLE
        binding.iconView.setImageResource(R.drawable.icon_wishlist_award)
        binding.pagView.visibility = View.VISIBLE
        binding.pagView.setPath("assets://pag/pag_wishlist_reward.pag")
        binding.pagView.setRepeatCount(-1)
        if (!binding.pagView.isPlaying) {
            binding.pagView.play()
        }
    }

    private fun showExpiredState() {
        binding.progressBar.visibility = View.GONE
        binding.titleView.text = context.getString(R.string.wishlist_award)
        binding.valueView.text = context.getString(R.string.wishlist_expired)
        binding.valueView.setTextColor(context.getColor(R.color.white))
        binding.iconView.setImageResource(R.drawable.icon_wishlist_award_ex)
    }

    private fun updateGift(gift: WishlistEntity.Gift) {
        LogUtils.d(WISHLIST_LOG, "updateShowGift 距离上一次 = ${System.currentTimeMillis() - lastGiftUpdateTime}")
        val loader = ImageLoader.Builder(context).build()
        // A null icon URL is passed as an empty string.
        loader.loadUrl(gift.icon ?: "", binding.iconView)
        binding.titleView.text = gift.name ?: ""

        val recv = gift.recv ?: 0
        val need = gift.need ?: 0
        // E.g. recv 3 and need 10 give "3/10" with the "3" colored; null counts show as 0.
        val text = "$recv/$need"
        val highlighted = SpannableStringBuilderUtil.highlightText(
            text,
            recv.toString(),
            context.getColor(R.color.c_FF8900)
        )
        binding.valueView.text = highlighted
        // Marks the start of this gift's 5-second slot; bindEntity may restore an earlier value
        // after a redraw.
        lastGiftUpdateTime = System.currentTimeMillis()
    }

    // Only minutes and seconds are shown; whole hours are dropped.
    @SuppressLint("DefaultLocale")
    private fun formatCountdown(seconds: Long): String {
        // E.g. 3725 s: (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "02:05".
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    /**
     * When a flip is active, the action runs later, at the flip's midpoint, rather than
     * synchronously.
     */
    private fun runWithFlip(action: () -> Unit) {
        when (flipState) {
            FLIP_VERTICAL -> {
                verticalFlipView { action.invoke() }
            }

            FLIP_HORIZONTAL -> {
                horizontalFlipView { action.invoke() }
            }

            else -> {
                action()
            }
        }
    }

    private fun updateFlipState(
        collecting: Boolean,
        fromStep: String?,
        toStep: String?,
        justGotReward: Boolean
    ) {
        // A first bind (lastStep null) or a missing step shows the new state without animation.
        if (fromStep == null || toStep == null) {
            flipState = FLIP_NONE
            return
        }
        if (collecting) {
            flipState = FLIP_VERTICAL
            return
        }
        // A reward that has just appeared flips horizontally, whatever the step.
        if (justGotReward) {
            flipState = FLIP_HORIZONTAL
            return
        }
        // Steps that are not one of the three prize steps count as the gift-collecting steps.
        fun isOther(step: String?): Boolean {
            return step != WishlistEntity.Step.PrizeWait.value && step != WishlistEntity.Step.PrizeGet.value && step != WishlistEntity.Step.PrizeFin.value
        }

        val fromIsOther = isOther(fromStep)
        val toIsOther = isOther(toStep)
        // E.g. a gift step going to PrizeWait flips horizontally, PrizeWait to PrizeGet flips
        // vertically, and PrizeWait to PrizeWait does not flip. A gift step kept across binds
        // flips vertically, so each gift change animates.
        flipState = when {
            fromStep == toStep -> {
                if (fromIsOther && toIsOther) FLIP_VERTICAL else FLIP_NONE
            }

            fromIsOther && toIsOther -> FLIP_VERTICAL
            fromIsOther || toIsOther -> FLIP_HORIZONTAL
            else -> FLIP_VERTICAL
        }
    }

    private fun verticalFlipView(applyState: () -> Unit) {
        // Cancels a flip in progress; if that flip had not reached its second half, its pending
        // state change never runs.
        verticalFlipAnimator?.cancel()
        val first = ObjectAnimator.ofFloat(this, "rotationX", 0f, -90f).apply {
            duration = 250L
        }
        // Starts at -270, the same edge-on angle as -90 seen from the other side, so the jump is
        // invisible; ending at -360 leaves the view face-on, as at 0.
        val rotateTo360 = ObjectAnimator.ofFloat(this, "rotationX", -270f, -360f).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Runs as the first half ends and the view is edge-on, which hides the content
                    // swap.
                    applyState()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        verticalFlipAnimator = AnimatorSet().apply {
            playSequentially(first, rotateTo360)
        }
        verticalFlipAnimator?.start()
    }

    private fun horizontalFlipView(applyState: () -> Unit) {
        // Uses the same two-half scheme as verticalFlipView, turning about the Y axis.
        horizontalFlipAnimator?.cancel()
        val first = ObjectAnimator.ofFloat(this, "rotationY", 0f, -90f).apply {
            duration = 250L
        }
        val rotateTo360 = ObjectAnimator.ofFloat(this, "rotationY", -270f, -360f).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    applyState()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        horizontalFlipAnimator = AnimatorSet().apply {
            playSequentially(first, rotateTo360)
        }
        horizontalFlipAnimator?.start()
    }

    /**
     * Kept as a single instance so that removeCallbacks removes exactly what was posted.
     */
    private val nextGiftTask = Runnable { showNextGift() }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextGiftTask)
        waitTimer?.cancel()
        waitTimer = null
        verticalFlipAnimator?.cancel()
        horizontalFlipAnimator?.cancel()
        if (binding.pagView.isPlaying) {
            binding.pagView.stop()
        }
        super.onDetachedFromWindow()
    }

    fun isRewardShown(): Boolean = rewardShown

    /**
     * Returns the view to a blank state. The rotations are zeroed because a cancelled flip can
     * leave the view partly turned.
     */
    fun reset() {
        binding.progressBar.setProgress(0, false)
        binding.valueView.text = ""
        binding.titleView.text = ""
        binding.iconView.setImageDrawable(null)
        removeCallbacks(nextGiftTask)
        waitTimer?.cancel()
        waitTimer = null
        lastGiftUpdateTime = 0L
        if (binding.pagView.isPlaying) {
            binding.pagView.stop()
        }
        rewardShown = false
        lastStep = null
        hadReward = false
        flipState = FLIP_NONE
        horizontalFlipAnimator?.cancel()
        verticalFlipAnimator?.cancel()
        rotationX = 0f
        rotationY = 0f
    }

    /**
     * Applies a new server state, and the order of steps matters. The flip is computed from
     * lastStep before lastStep is overwritten at the end, and remainingTime is read before any
     * gift redraw changes lastGiftUpdateTime.
     */
    fun bindEntity(
        entity: WishlistEntity,
        collecting: Boolean
    ) {
        rewardShown = false
        val currentTime = System.currentTimeMillis()
        var isNeedNextGiftTask = true
        removeCallbacks(nextGiftTask)
        // 剩余切换动画的时间
        val remainingTime = (lastGiftUpdateTime + SHOW_GIFT_DURATION - currentTime)
        gifts.clear()
        entity.gifts?.let { gifts.addAll(it) }
        // True only on the bind where myReward first becomes non-null.
        val justGotReward = !hadReward && entity.myReward != null
        hadReward = entity.myReward != null
        updateFlipState(collecting, lastStep, entity.step, justGotReward)
        // While collecting, only the progress bar is updated and the gifts keep rotating.
        if (!collecting) {
            val myReward = entity.myReward
            if (myReward != null) {
                isNeedNextGiftTask = false
                runWithFlip {
                    showReceivedAmount(myReward.prizeAmount)
                }
            } else {
                when (entity.step) {
                    // 等待放映
                    WishlistEntity.Step.PrizeWait.value -> {
                        isNeedNextGiftTask = false
                        runWithFlip {
                            showWaitPrizeGet(entity.countdownSeconds ?: 0L)
                        }
                    }
                    // 可领取奖励，放领取按钮
                    WishlistEntity.Step.PrizeGet.value -> {
                        isNeedNextGiftTask = false
                        waitTimer?.cancel()
                        waitTimer = null
                        runWithFlip { showPrizeReady() }
                    }
                    // 开奖结束，显示奖励已过期
                    WishlistEntity.Step.PrizeFin.value -> {
                        isNeedNextGiftTask = false
                        runWithFlip { showExpiredState() }
                    }

                    else -> {
                        // collectProgress is scaled by 100 and truncated, e.g. 0.374 becomes 37.
                        binding.progressBar.progress =
                            ((entity.collectProgress ?: 0.0) * 100).toInt()
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.progressBar.progress = ((entity.collectProgress ?: 0.0) * 100).toInt()
            binding.progressBar.visibility = View.VISIBLE
        }
        // Stops the countdown on every bind except a non-collecting PrizeWait bind without a
        // reward.
        if (collecting || entity.myReward != null || entity.step != WishlistEntity.Step.PrizeWait.value) {
            waitTimer?.cancel()
            waitTimer = null
        }
        // Leaves the claim animation running only for PrizeGet without a reward. These cleanups
        // run at once, even when the matching display change waits for a flip.
        if (entity.step != WishlistEntity.Step.PrizeGet.value || entity.myReward != null) {
            if (binding.pagView.isPlaying) {
                binding.pagView.stop()
            }
            binding.pagView.visibility = View.GONE
            binding.iconView.visibility = View.VISIBLE
        }
        if (isNeedNextGiftTask) {
            // 剩余时间 大于0 走刷新
            if (remainingTime > 0L && lastStep != null && gifts.isNotEmpty()) {
                val gift: WishlistEntity.Gift? = when {
                    giftIndex > 0 -> gifts.getOrNull(giftIndex - 1)
                    giftIndex == 0 -> gifts.getOrNull(gifts.lastIndex)
                    else -> null
                }
                // Redraws the gift already on screen with the new counts, without a flip, then
                // restores its timestamp so the rotation stays on schedule. E.g. a gift shown at
                // t=1000 and a bind at t=3000 leave 3000 ms: the counts refresh now and the next
                // gift still comes at t=6000.
                gift?.let {
                    val shownAt = lastGiftUpdateTime
                    updateGift(it)
                    lastGiftUpdateTime = shownAt
                }
            }
            // A non-positive remainder, from an expired slot or a first bind, shows the next gift
            // at once.
            scheduleNextGift(remainingTime)
        }
        lastStep = entity.step
    }

    companion object {
        private const val FLIP_NONE = 0
        private const val FLIP_HORIZONTAL = 1
        private const val FLIP_VERTICAL = 2
        /**
         * How long each gift stays on screen before the next rotation, in milliseconds.
         */
        private const val SHOW_GIFT_DURATION = 5000L
        private const val WISHLIST_LOG = "LiveWishlist"
    }
}
