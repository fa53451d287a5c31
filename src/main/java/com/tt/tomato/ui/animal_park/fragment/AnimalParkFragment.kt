/*
 * Drives a round-based game widget through three phases: gift collection with a countdown and an
 * animated pool total, a settle phase with a prize-draw countdown while gift images cycle, and a
 * settle-finish phase that shows the reward and multiplier for a fixed time. Entities enter
 * through updateEntity, either from outside or from viewModel fetches. They are filtered by
 * sendTime and round, then dispatched by onEntityStatus, which sets the shared status field and
 * calls the matching show method. Each show method checks status first, and each phase runs one
 * coroutine countdown on lifecycleScope. Starting a countdown cancels the other two, and when it
 * ends it sets the next status and view, or refetches if no data arrived.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.analytics.Event
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.animal_park.AnimalParkEntity
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity.Status
import com.tt.tomato.ktex.loadImageUrl
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.NumberFormater
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AnimalParkFragment : BaseFragment() {
    private val viewModel: AnimalParkViewModel by lazy {
        ViewModelProviders.of(this).get(AnimalParkViewModel::class.java)
    }
    private lateinit var rootContainer: RelativeLayout
    private lateinit var resultContainer: FrameLayout

    private lateinit var timeContainer: FrameLayout
    private lateinit var timeText: AppCompatTextView

    private lateinit var diamondsContainer: LinearLayoutCompat
    private lateinit var diamondsImage: AppCompatImageView
    private lateinit var diamondsText: AppCompatTextView

    private lateinit var timesContainer: FrameLayout
    private lateinit var timesTextView: AppCompatTextView
    private lateinit var resultImage: AppCompatImageView
    private lateinit var resultBgImage: AppCompatImageView
    private lateinit var lightImage: AppCompatImageView

    private lateinit var coinImage: AppCompatImageView//金币动画

    /**
     * currentDate and currentRound identify the round on screen; "" and -1 mean no round is
     * tracked yet, and isNewRound then treats any entity as the same round.
     */
    private var currentDate = ""
    private var currentRound = -1
    private var currentEntity: AnimalParkEntity? = null
    private var settleEntity: AnimalParkEntity? = null
    /**
     * Holds the next gift-phase entity. resultCountdown reads it to decide whether to go straight
     * to the next gift round or to refetch.
     */
    private var pendingEntity: AnimalParkEntity? = null
    private var giftList: List<String>? = null
    private var giftCountdownJob: Job? = null
    private var prizeDrawJob: Job? = null
    /**
     * Guards beginCountAnimation and is set back to 0 when the count animation reaches its final
     * fraction.
     */
    private var animState = 0 //0:默认  1播放中
    private var animStart = 0
    private var animEnd = 0
    private var status: Status? = null

    private val prizeDrawDuration = 5000L //开奖等待时间
    /**
     * Counts down in 1000 ms steps. onEntityStatus also reads it, so a result that arrives after
     * it reaches zero is shown at once.
     */
    private var prizeDrawRemaining = 0L //开奖等待时间

    private val resultDuration = 5000L //结算时间
    private var resultRemaining = 0L
    /**
     * updateEntity drops any entity whose sendTime is older than the newest one seen; an equal
     * sendTime passes.
     */
    private var lastSendTime = -1L

    private var resultCountdownJob: Job? = null

    /**
     * Cycles the gift images during the draw. Values 0..50 repeat every 5 s, and each value picks
     * giftList[pos % size]; for example, pos 7 with 3 gifts shows index 1.
     */
    private val countAnimator by lazy {
        ValueAnimator.ofInt(0, 50).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000 * 5L
            interpolator = LinearInterpolator()
            addUpdateListener {
                (getAnimatedValue() as Int).let { pos ->
                    giftList?.let {
                        if (it.size > 0) {
                            loadImageUrl(resultImage, context, it[pos % it.size])
                        }
                    }
                }
            }
        }
    }

    /**
     * Built from lightImage on first access, so it must not be touched before initViews has bound
     * that view; releaseResources checks isInitialized for this reason.
     */
    private val lightRotator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(lightImage, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }

    private val resultRotator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(resultBgImage, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Stamped when a GIFT entity is received. showProgressingView subtracts the time elapsed since
     * then from the round's remaining time.
     */
    private var giftStartTime = 0L    //发送时间

    private var giftRemaining = 0L

    private val fadeAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0.0f, 1.0f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }

    private var viewsBound = false

    override fun getLayoutId(): Int {
        return R.layout.animal_park_view_layout
    }

    override fun initViews(view: View?) {
        view?.let {
            rootContainer = it.findViewById(R.id.root_container)
            timeContainer = it.findViewById(R.id.fl_time_container)
            timeText = it.findViewById(R.id.tv_time)
            diamondsContainer = it.findViewById(R.id.ll_diamonds_container)
            diamondsImage = it.findViewById(R.id.iv_diamonds)
            diamondsText = it.findViewById(R.id.tv_diamonds)
            resultImage = it.findViewById(R.id.iv_result)
            resultBgImage = it.findViewById(R.id.iv_result_bg)
            lightImage = it.findViewById(R.id.iv_light)
            coinImage = it.findViewById(R.id.iv_coin)
            resultContainer = it.findViewById(R.id.fl_result_container)
            timesContainer = it.findViewById(R.id.fl_times_container)
            timesTextView = it.findViewById(R.id.tv_times)
            // Assigning the targets also creates the lazy rotators here, against the views just
            // bound.
            lightRotator.target = lightImage
            resultRotator.target = resultBgImage
            viewsBound = true
        }
        timesTextView.typeface = GilroyHeavyItalicTextView.typeface
    }

    override fun initData() {
    }

    /**
     * Animates diamondsText from animStart to animEnd over 700 ms. Each frame sets animStart to
     * animEnd, so the next pool value animates from the last target; for example, after 1200→1500,
     * a pool of 1800 starts at 1500.
     */
    private fun startCountAnimator() {
        ValueAnimator.ofInt(animStart, animEnd).run {
            duration = 700
            addUpdateListener {
                val value = getAnimatedValue().toString()
                diamondsText.text = NumberFormater.formatWithCommas(value)
                animStart = animEnd
                if (animatedFraction >= 1f) {
                    animState = 0
                }
            }
            start()
        }
    }

    override fun initArguments(bundle: Bundle?) {
    }

    /**
     * Runs only in SETTLE. It clears pendingEntity so that a gift entity arriving after this point
     * marks the next round, and it resets the draw to 5 s. countAnimator repeats forever, so it is
     * started only if it is not already running.
     */
    private fun showSettleView() {
        if (status != Status.SETTLE) return
        pendingEntity = null
        giftCountdownJob?.takeIf { it.isActive }?.cancel()

        diamondsContainer.visibility = View.GONE
        timeContainer.visibility = View.VISIBLE
        resultContainer.visibility = View.VISIBLE
        timesContainer.visibility = View.GONE
        coinImage.visibility = View.GONE
        lightImage.visibility = View.GONE
        timeContainer.setBackgroundResource(R.drawable.ic_animal_park_bubble3)

        resultRotator.start()
        prizeDrawRemaining = prizeDrawDuration
        if (!countAnimator.isRunning) {
            countAnimator.start()
        }
        startPrizeDrawCountdown()
    }

    /**
     * Runs only in SETTLE_FINISH, and does nothing past cancelling the draw when currentEntity is
     * null. Version "V1" shows multiple and "V2" shows multipleV2; any other version leaves the
     * multiplier text as it was.
     */
    private fun showResultView() {
        LogUtil.d("LIVE_GAME_STATUS_ZOO", "showResultView----a")
        if (status != Status.SETTLE_FINISH) return
        LogUtil.d("LIVE_GAME_STATUS_ZOO", "showResultView----b")
        prizeDrawJob?.takeIf { it.isActive }?.cancel()
        currentEntity?.run {
            if (version == "V1") {
                timesTextView.text = "x" + multiple.toString()// 倍数乘法
                AnimalParkHelper.setBubbleBackground(multiple, timesContainer)
            } else if (version == "V2") {
                timesTextView.text = "x" + multipleV2.toString()// 倍数乘法
                AnimalParkHelper.setBubbleFromTimes(multipleV2, timesContainer)
            }

            // Stops the image cycling, and resets the rotation so the background rests upright
            // after the infinite rotation.
            countAnimator.cancel()
            resultRotator.cancel()
            resultBgImage.rotation = 0f
            diamondsContainer.visibility = View.GONE
            timeContainer.visibility = View.GONE
            resultContainer.visibility = View.VISIBLE
            timesContainer.visibility = View.VISIBLE
            coinImage.visibility = View.VISIBLE
            loadImageUrl(resultImage, context, rewardUrl)
            resultRemaining = resultDuration
            lightImage.visibility = View.VISIBLE
            lightImage.startAnimation(fadeAnimation)
            lightRotator.start()
            ImageLoader.loadGif(context, R.drawable.animal_park_coin, coinImage)
            startResultCountdown()
        }
    }

    /**
     * Waits out resultRemaining in 1 s ticks (5000 ms gives five ticks). With no pending gift
     * round, it clears status and fetches the latest data through the default observer, so that a
     * GIFT entity can start the next round; otherwise it goes straight to GIFT.
     */
    private suspend fun resultCountdown() {
        while (resultRemaining > 0) {
            delay(1000)
            resultRemaining -= 1000
        }
        if (pendingEntity == null) {
            LogUtil.d("LIVE_GAME_STATUS_ZOO", "resultCountdown接口")
            status = null
            // 如果最后时间但没有接口返回，则重新拉取
            fetchAnimalPark()
        } else {
            LogUtil.d("LIVE_GAME_STATUS_ZOO", "resultCountdown --- b")
            status = Status.GIFT
            showProgressingView()
        }
    }

    /**
     * Shows "5s" down to "1s", then "...". If the stored result belongs to the current round, the
     * result is shown; otherwise this round is refetched, and the SETTLE_FINISH reply then shows
     * the result, because the remaining time is already zero.
     */
    private suspend fun prizeDrawCountdown() {
        while (prizeDrawRemaining > 0) {
            timeText.text = "${prizeDrawRemaining / 1000}s"
            delay(1000)
            prizeDrawRemaining -= 1000
        }
        timeText.text = "..."
        currentEntity?.run {
            if (this.roundNum != currentRound) {
                // 如果最后时间但没有接口返回，则重新拉取
                LogUtil.d("LIVE_GAME_STATUS_ZOO", "prizeDrawCountdown接口")
                fetchAnimalPark(currentDate, currentRound)
            } else {
                LogUtil.d("LIVE_GAME_STATUS_ZOO", "prizeDrawCountdown --- b")
                this@AnimalParkFragment.status = Status.SETTLE_FINISH
                showResultView()
            }
        } ?: let {
            LogUtil.d("LIVE_GAME_STATUS_ZOO", "prizeDrawCountdown接口")
            // 如果最后时间但没有接口返回，则重新拉取
            fetchAnimalPark(currentDate, currentRound)
        }
    }

    /**
     * Runs only in GIFT; with no pendingEntity, only visibility changes. It clears currentEntity
     * so a stale result can't be shown, and adopts the entity's round and date.
     */
    private fun showProgressingView() {
        LogUtil.d("LIVE_GAME_STATUS_ZOO", "showProgressingView----a")
        if (status != Status.GIFT) return
        LogUtil.d("LIVE_GAME_STATUS_ZOO", "showProgressingView----b")
        diamondsContainer.visibility = View.VISIBLE
        timeContainer.visibility = View.VISIBLE
        resultContainer.visibility = View.GONE
        timesContainer.visibility = View.GONE
        coinImage.visibility = View.GONE

        pendingEntity?.let { entity ->
            settleEntity = null
            currentEntity = null
            currentRound = entity.roundNum
            currentDate = entity.dateStr
            timeContainer.setBackgroundResource(R.drawable.ic_animal_park_bubble2)

            updateDiamondsView(entity.pool)

            // Example: endTime − sendTime = 30000, and the entity arrived 2000 ms ago, so 28000
            // remains and the countdown starts at "28s".
            giftRemaining = entity.endTime - entity.sendTime
            val timeUsed = System.currentTimeMillis() - giftStartTime
            if (timeUsed > 0) {
                //计算出用了多少时间
                giftRemaining -= timeUsed
            }

            startGiftCountdown()
        }
    }



    /**
     * If giftRemaining is already zero or negative, the loop is skipped and the settle phase
     * starts at once.
     */
    private suspend fun giftCountdown() {
        while (giftRemaining > 0) {
            timeText.text = "${giftRemaining / 1000}s"
            delay(1000)
            giftRemaining -= 1000
        }
        status = Status.SETTLE
        showSettleView()
    }

    /**
     * Each start function returns if its own job is still active, so repeated calls never run the
     * same countdown twice, and it cancels the other two so that only one phase timer runs.
     */
    private fun startResultCountdown() {
        if (resultCountdownJob?.isActive == true) return
        giftCountdownJob?.takeIf { it.isActive }?.cancel()
        prizeDrawJob?.takeIf { it.isActive }?.cancel()

        resultCountdownJob = lifecycleScope.launch {
            resultCountdown()
        }
    }

    private fun startGiftCountdown() {
        if (giftCountdownJob?.isActive == true) return

        prizeDrawJob?.takeIf { it.isActive }?.cancel()
        resultCountdownJob?.takeIf { it.isActive }?.cancel()

        giftCountdownJob = lifecycleScope.launch {
            giftCountdown()
        }
    }

    private fun startPrizeDrawCountdown() {
        if (prizeDrawJob?.isActive == true) return

        giftCountdownJob?.takeIf { it.isActive }?.cancel()
        resultCountdownJob?.takeIf { it.isActive }?.cancel()

        prizeDrawJob = lifecycleScope.launch {
            prizeDrawCountdown()
        }
    }

    /**
     * A pool of zero or less shows the Open string without the icon; otherwise it animates from
     * the last displayed value.
     */
    private fun updateDiamondsView(pool: Long) {
        if (pool <= 0L) {
            diamondsText.text = getString(R.string.Open)
            diamondsImage.visibility = View.GONE
        } else {
            beginCountAnimation(animStart, pool.toInt())
            diamondsImage.visibility = View.VISIBLE
        }
    }

    /**
     * A GIFT entity is stored through mergeEntity. In GIFT, only the pool updates and the
     * countdown keeps running; with no status, the gift phase starts; during settle phases it
     * waits in pendingEntity until resultCountdown ends.
     */
    private fun onEntityStatus(entity: AnimalParkEntity) {
        when (entity.status) {
            Status.GIFT -> {
                LogUtil.d("LIVE_GAME_STATUS_ZOO", "状态GIFT")
                mergeEntity(entity)
                giftStartTime = System.currentTimeMillis()
                if (status == Status.GIFT) {
                    updateDiamondsView(entity.pool)
                } else {
                    if (status == null) {
                        status = Status.GIFT
                        showProgressingView()
                    }
                }
            }
            Status.SETTLE,Status.SETTLE_FINISH -> {
                LogUtil.d("LIVE_GAME_STATUS_ZOO", "状态SETTLE")
                // Adopts the entity's round only when no round is tracked yet.
                if (currentDate.isBlank() && currentRound == -1) {
                    currentDate = entity.dateStr
                    currentRound = entity.roundNum
                }
                when(entity.status){
                    Status.SETTLE-> settleEntity = entity
                    Status.SETTLE_FINISH->{
                        // A result with an empty rewardUrl is stored as null, so
                        // prizeDrawCountdown treats it as not yet arrived and refetches.
                        currentEntity = if (entity.rewardUrl.isNullOrEmpty()) {
                            null
                        } else{
                            entity
                        }

                        // The draw has already finished and is showing "...", so the result
                        // appears now, and the return skips the switch to settle below.
                        if (prizeDrawRemaining<=0 && status == Status.SETTLE){
                            status = Status.SETTLE_FINISH
                            showResultView()
                            return
                        }
                    }
                    else ->{

                    }
                }
                //如果状态已经在SETTLE或SETTLE_FINISH，则不更新
                if (status != Status.SETTLE && status != Status.SETTLE_FINISH) {
                    status = Status.SETTLE
                    showSettleView()
                }
            }
            Status.INTERRUPT -> {
                // INTERRUPT is posted on the default EventBus for subscribers; status is left
                // unchanged.
                EventBus.getDefault().post(entity)
            }
        }
    }

    /**
     * Keeps a known endTime when a later update for the same round carries 0. Example: pending
     * round 12 has endTime 90000, and a new round-12 entity with 0 takes 90000.
     */
    private fun mergeEntity(entity: AnimalParkEntity) {
        pendingEntity?.let {
            if (it.roundNum == entity.roundNum && entity.endTime == 0L && it.endTime > 0) {
                entity.endTime = it.endTime
                pendingEntity = entity
                return
            }
        }
        pendingEntity = entity
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    fun isAnimating(): Boolean {
        return animState == 1
    }

    /**
     * For an entity from a new round: if the draw has finished in SETTLE, this round's result is
     * fetched with the result observer; if the result phase has finished, state is reset and the
     * latest data is fetched; in GIFT the entity is dropped. In any other case it falls through to
     * the normal path.
     */
    fun updateEntity(value: AnimalParkEntity?) {
        value?.let {
            if (!viewsBound) return
            if (isNewRound(it)){
                if (isStatusReady(Status.SETTLE)) {
                    fetchAnimalPark(currentDate, currentRound,createResultObserver())
                    return
                }
                if (isStatusReady(Status.SETTLE_FINISH)) {
                    currentRound = -1
                    status = null
                    fetchAnimalPark()
                    return
                }
                if (status == Status.GIFT) {
                 return
                }
            }

            if (it.sendTime >= lastSendTime) {
                lastSendTime = it.sendTime
                // giftList is replaced only by a non-empty list, so the previous images keep
                // cycling otherwise.
                if (it.gifts != null && it.gifts.isNotEmpty()) {
                    giftList = it.gifts
                }
                onEntityStatus(it)
            }
        }
    }

    /**
     * Sends fetched data back through updateEntity, so the sendTime and new-round filters apply;
     * null data is ignored there.
     */
    private fun createDefaultObserver()= Observer<BaseResponse<AnimalParkEntity>> {
        updateEntity(it.data)
        LogUtil.d("LIVE_GAME_STATUS_ZOO","接口2")
    }

    /**
     * Acts only on isOk responses and calls onEntityStatus directly, bypassing the sendTime and
     * round filters.
     */
    private fun createResultObserver() = Observer<BaseResponse<AnimalParkEntity>>{
        if (it.isOk()) {
            it.data?.let { entity ->
                onEntityStatus(entity)
            }
        }
    }

    private fun fetchAnimalPark(
            roundDate: String = "",
            round: Int? = null,
            observer: Observer<BaseResponse<AnimalParkEntity>>? = null
    ) {
        // Each call observes a new LiveData from loadLatest, with this fragment as the lifecycle
        // owner.
        viewModel.loadLatest(roundDate, round).observe(this, observer ?: createDefaultObserver())
    }

    /**
     * Example: with currentRound 5, an entity for round 6 is new. The untracked values "" and -1
     * never count as a change.
     */
    private fun isNewRound(entity: BaseAnimalParkEntity) = ((currentRound != -1 && currentRound != entity.roundNum) || (currentDate != "" && currentDate != entity.dateStr))

    /**
     * True when the fragment is in the given phase and that phase's countdown has run out or its
     * job has ended. The parameter shadows the field, hence this.status.
     */
    private fun isStatusReady(status: Status) = when(status){
        Status.SETTLE -> status == this.status && (prizeDrawRemaining <= 0 || (prizeDrawJob !=null && !prizeDrawJob!!.isActive))
        Status.SETTLE_FINISH -> status == this.status && (resultRemaining <= 0 || (resultCountdownJob != null && !resultCountdownJob!!.isActive))
        else -> false
    }

    fun release() {
        releaseResources()
    }

    /**
     * Clears the entities and status, and stops the animators and countdown jobs. The rotators are
     * cancelled only if their views were bound, because creating them reads those views. Any
     * exception is printed and reported as an analytics event.
     */
    fun releaseResources() {
        LogUtil.d("LIVE_GAME_STATUS_ZOO", "release")
        try{
            pendingEntity = null
            settleEntity = null
            currentEntity = null
            status = null
            if (this::lightImage.isInitialized) lightRotator.cancel()
            if (this::resultBgImage.isInitialized) resultRotator.cancel()
            giftCountdownJob?.takeIf { it.isActive }?.cancel()
            prizeDrawJob?.takeIf { it.isActive }?.cancel()
            resultCountdownJob?.takeIf { it.isActive }?.cancel()
            if (countAnimator.isRunning) {
                countAnimator.cancel()
            }
        }catch (e : Exception){
            e.printStackTrace()
            Analytics.getInstance().logEvent(Event.CRAZY_ZOO_DESTROY)
        }
    }

    /**
     * Ignored while a count is running, so a pool value that arrives mid-animation is not
     * displayed until a later update.
     */
    fun beginCountAnimation(animStart: Int, animEnd: Int) {
        if (!isAnimating()) {
            animState = 1
            this.animStart = animStart
            this.animEnd = animEnd
            startCountAnimator()
        }
    }

    companion object {
        fun newInstance(): AnimalParkFragment {
            return AnimalParkFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
