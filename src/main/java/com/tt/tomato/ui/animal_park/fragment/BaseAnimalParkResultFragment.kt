/*
 * Base fragment for an animal-park lottery result screen. A lazy load or loadData clears the
 * result area, fetches lottery info through the view model, passes successful data to the
 * subclass, and then spins the background while cycling roll images. An action click plays the
 * reveal at once if an entity is already stored, either from an earlier fetch or from
 * onSettleFinish; otherwise it fetches the latest result first. The reveal stops rolling, shows
 * the reward image with a rotating light and a coin gif, and opens a result dialog two seconds
 * later. cancelAnimations, also run in onDestroy, cancels every animator and the countdown job.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.AnimalParkEntity
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity
import com.tt.tomato.data.model.animal_park.LotteryInfoEntity
import com.tt.tomato.data.model.animal_park.SimplyLotteryEntity
import com.tt.tomato.ktex.loadImageUrl
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.animal_park.dialog.AnimalParkResultDialog
import com.tt.tomato.ui.animal_park.dialog.AnimalParkTipsDialog
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.util.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseAnimalParkResultFragment : LazyFragment() {
    protected lateinit var ivResult: AppCompatImageView
    protected lateinit var ivResultBg: AppCompatImageView
    protected lateinit var ivLight: AppCompatImageView
    protected lateinit var ivGiftCoin: AppCompatImageView
    private var bgAnimator: ObjectAnimator? = null
    private var lightAnimator: ObjectAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    private var animationJob: Job? = null
    var animalParkEntity: BaseAnimalParkEntity? = null

    protected var rollEntities: List<SimplyLotteryEntity>? = null
    /**
     * Infinite linear count from 0 to 50 over 5000 ms, built on first access. Each frame takes
     * progress modulo list size to pick an image. For example, with 3 entries a value of 7 shows
     * index 1.
     */
    private val lazyRollAnimator = lazy {
        ValueAnimator.ofInt(0, 50).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 5000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val progress = animatedValue as Int
                val list = rollEntities
                // With a null or empty list no image is loaded, so the placeholder stays.
                if (list != null && list.size > 0) {
                    val index = progress % list.size
                    ivResult.loadImageUrl(context, list[index].url)
                }
            }
        }
    }
    private val rollAnimator: ValueAnimator get() = lazyRollAnimator.value

    protected var resultEntities: List<SimplyLotteryEntity>? = null
    protected var lotteryEntities: List<SimplyLotteryEntity>? = null
    private var dateStr = ""
    private var queryType = 0
    private var lotteryId = 0L
    private var viewModel: AnimalParkViewModel? = null

    override fun initData(arguments: Bundle?) {
        // Reads the fragment's own arguments, not the parameter. A missing "lid" yields 0.
        this.arguments?.also {
            lotteryId = it.getLong("lid")
        }
        viewModel = ViewModelProviders.of(this).get(AnimalParkViewModel::class.java)
    }

    /**
     * The lateinit views are bound only here. startRolling and startResultAnimation dereference
     * them, so they must run after this.
     */
    override fun initLazyView(view: View?) {
        view?.also {
            ivResultBg = it.findViewById(R.id.iv_result_bg)
            ivLight = it.findViewById(R.id.iv_light)
            ivResult = it.findViewById(R.id.iv_result)
            ivGiftCoin = it.findViewById(R.id.iv_gift_coin)
        }
    }

    /**
     * Calling rollAnimator creates the lazy animator if it was never used. Clearing the entity
     * makes the next action click fetch again.
     */
    fun cancelAnimations() {
        animationJob?.cancel()
        bgAnimator?.cancel()
        bgAnimator = null
        lightAnimator?.cancel()
        lightAnimator = null
        alphaAnimator?.cancel()
        rollAnimator.cancel()
        alphaAnimator = null
        animalParkEntity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAnimations()
    }

    abstract fun onLotteryInfoLoaded(entity: LotteryInfoEntity?)

    protected fun hasAnimalParkEntity(): Boolean {
        return (animalParkEntity != null)
    }

    fun onActionClick() {
        if (hasAnimalParkEntity()) {
            startResultAnimation()
        } else {
            loadAnimalParkEntity()
        }
    }

    /**
     * A settle-finish push for this round. As in loadAnimalParkEntity, it is kept only with a
     * reward image, so the next action click plays it without a fetch.
     */
    fun onSettleFinish(entity: BaseAnimalParkEntity) {
        // An entity with an empty reward URL is ignored, and any earlier stored entity stays.
        if (!TextUtils.isEmpty(entity.rewardUrl)) {
            animalParkEntity = entity
        }
    }

    fun loadData(dateStr: String, queryType: Int) {
        this.dateStr = dateStr
        this.queryType = queryType
        loadLotteryList()
    }

    override fun loadLazyData() = loadLotteryList()

    private fun loadLotteryList() {
        // A new list load drops any stored result, so the next click refetches. The isInitialized
        // check covers loadData arriving before lazy view binding.
        animalParkEntity = null
        if (::ivResult.isInitialized && ::ivLight.isInitialized && ::ivGiftCoin.isInitialized) {
            ivResult.setImageResource(R.drawable.ic_zoo_placeholder)
            ivLight.visibility = View.GONE
            ivGiftCoin.visibility = View.GONE
        }
        // Each call observes a newly returned LiveData. Rolling starts on any non-null response,
        // failed ones included, but only a successful one reaches onLotteryInfoLoaded.
        viewModel?.loadLotteryInfo(dateStr, queryType)?.observe(this) {
            if (it != null) {
                if (it.isOk) {
                    onLotteryInfoLoaded(it.data as LotteryInfoEntity?)
                }
                startRolling()
            }
        }
    }

    fun startRolling() {
        LogUtil.logWarning("fzt", "开始时间" + System.currentTimeMillis())
        ivResult.setImageResource(R.drawable.ic_zoo_placeholder)
        ivLight.visibility = View.GONE
        ivGiftCoin.visibility = View.GONE
        // Cancels the previous rotation before replacing it, so only one animator drives the
        // background.
        bgAnimator?.cancel()
        bgAnimator = startAnimator(ivResultBg, "rotation", ValueAnimator.INFINITE, 0f, 360f)
        rollAnimator.start()
    }

    private fun loadAnimalParkEntity() {
        viewModel?.loadLatest(dateStr, queryType)?.observe(this) {
            if (it != null) {
                if (it.isOk) {
                    (it.data as AnimalParkEntity?)?.let { entity ->
                        if (!TextUtils.isEmpty(entity.rewardUrl)) {
                            // Stores the same object as entity, cast to the base type, so a later
                            // click replays it without fetching.
                            animalParkEntity = it.data as BaseAnimalParkEntity?
                            startResultAnimation()
                        } else {
                            // A successful response with no reward image shows the no-result tip,
                            // the same as a failed response.
                            AnimalParkTipsDialog.newInstance(
                                getString(R.string.crazy_zoo_no_result),
                                2
                            ).showDialog(childFragmentManager)
                        }
                    }
                } else {
                    AnimalParkTipsDialog.newInstance(
                        getString(R.string.crazy_zoo_no_result),
                        2
                    ).showDialog(childFragmentManager)
                }
            }
        }
    }

    /**
     * 开奖动画，结束后弹出结果弹窗
     */
    private fun startResultAnimation() {
        // Clicks during the two-second countdown are ignored, so only one result dialog is queued.
        if (animationJob?.isActive == true) return
        //加载结果图片
        animalParkEntity?.apply {
            ivResult.loadImageUrl(context, rewardUrl)
        }
        LogUtil.logWarning("fzt", "开奖时间" + System.currentTimeMillis())
        ivLight.visibility = View.VISIBLE
        // The light rotates indefinitely while fading in once over one second, because a repeat
        // count of 0 plays a single pass.
        lightAnimator = startAnimator(ivLight, "rotation", ValueAnimator.INFINITE, 0f, 360f)
        alphaAnimator = startAnimator(ivLight, "alpha", 0, 0f, 1f)
        bgAnimator?.cancel()
        rollAnimator.cancel()
        animationJob = lifecycleScope.launch {
            runCountdown()
        }
        // Cancelling leaves the background at whatever angle it reached, so it is reset to
        // upright.
        ivResultBg.rotation = 0f
        ivGiftCoin.visibility = View.VISIBLE
        ImageLoader.loadGif(requireContext(), R.drawable.animal_park_coin, ivGiftCoin)
    }

    // 等待两秒后展示结果弹窗
    private suspend fun runCountdown() {
        // Two iterations of 1000 ms give the two-second wait. Cancelling the job ends the wait
        // before any dialog is shown.
        for (i in 2 downTo 1) {
            delay(1000L)
        }
        LogUtil.logWarning("fzt", "结束时间" + System.currentTimeMillis())
        // If the fragment is hidden, paused or detached when the wait ends, no dialog is shown and
        // the result is not shown later.
        if (isVisible && isResumed && isAdded) {
            AnimalParkResultDialog.newInstance().apply {
                setGiftEntities(lotteryEntities)
                setLotteryEntities(resultEntities)
                setResult(animalParkEntity)
            }.showDialog(childFragmentManager)
        }
    }

    private fun startAnimator(
        view: View,
        propertyName: String,
        repeatCount: Int,
        vararg values: Float
    ): ObjectAnimator {
        // Every animator runs for 1000 ms with linear timing and starts immediately. INFINITE
        // loops it until cancelled.
        return ObjectAnimator.ofFloat(view, propertyName, *values).apply {
            this.repeatCount = repeatCount
            duration = 1000L
            interpolator = LinearInterpolator()
        }.apply {
            start()
        }
    }
}
