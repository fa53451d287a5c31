/*
 * Base fragment for a gift panel. It reads the target id, live id and room flag from its
 * arguments, and it shares an AnimalParkViewModel with every fragment that gets one from the same
 * parent fragment. Subclasses render the gift list and call onSendGift. That call sends the
 * current multiplier, date and day index, updates the gift's running total, and posts the new
 * balance. The balance observer then counts the diamond label up or jumps it down. initData
 * creates historyAdapter and viewModel, and initLazyView finds tvDiamonds, so both must have run
 * before these are touched.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.GiftSend
import com.tt.tomato.data.model.animal_park.AnimalParkRepeat
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.animal_park.adapter.AnimalParkGiftAdapter
import com.tt.tomato.ui.animal_park.adapter.AnimalParkHistoryImgAdapter
import com.tt.tomato.ui.animal_park.dialog.AnimalParkDialog
import com.tt.tomato.ui.animal_park.dialog.AnimalParkHistoryDialog
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent
import com.tt.tomato.ui.animal_park.utils.LiveUtil
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel
import com.tt.tomato.ui.animal_park.widgets.AnimalParkRepeatView
import com.tt.tomato.ui.animal_park.widgets.LinearItemDecoration2
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.ui.webview.WebViewDialog
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ToastUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseAnimalParkGiftFragment : LazyFragment() {

    private var targetId = 0L
    private var liveId = 0L
    protected var isRoom: Boolean = false
    /**
     * Recomputed from isRoom on each read and sent with every send and repeat request.
     */
    private val liveType: String get() = if (isRoom) "room" else "live"

    protected lateinit var viewModel: AnimalParkViewModel
    /**
     * dateStr and dayIndex change only through setDate and go into every send and repeat request.
     */
    private var dateStr = ""
    private var dayIndex = 0
    /**
     * Multiplier for each send, set by the four count buttons; initLazyView clicks btn1, so it
     * starts at 1.
     */
    protected var giftCount = 1

    protected lateinit var rvHistory: RecyclerView
    protected lateinit var btn1: FrameLayout
    protected lateinit var btn10: FrameLayout
    protected lateinit var btn100: FrameLayout
    protected lateinit var btn1000: FrameLayout
    protected lateinit var rlHistory: ViewGroup
    protected lateinit var tvRepeat: AnimalParkRepeatView
    protected lateinit var rlDiamonds: RelativeLayout
    protected lateinit var tvDiamonds: AppCompatTextView
    protected lateinit var llRank: LinearLayoutCompat
    protected lateinit var historyAdapter: AnimalParkHistoryImgAdapter

    /**
     * Balance the label last moved toward; a new balance below it jumps the label, and one equal
     * or above it counts up.
     */
    private var currentAmount = 0L
    private var targetAmount = 0L
    private var animationState = 0
    // 0: idle, 1: balance animation running
    private var balanceAnimator: ValueAnimator? = null


    override fun initLazyView(view: View?) {
        view?.apply {
            rvHistory = findViewById(R.id.rv_history)
            btn1 = findViewById(R.id.fl_btn1)
            btn10 = findViewById(R.id.fl_btn10)
            btn100 = findViewById(R.id.fl_btn100)
            btn1000 = findViewById(R.id.fl_btn1000)
            rlHistory = findViewById(R.id.rl_history)
            rlDiamonds = findViewById(R.id.rl_diamonds)
            tvDiamonds = findViewById(R.id.tv_diamonds)
            tvRepeat = findViewById(R.id.tv_repeat)
            llRank = findViewById(R.id.ll_rank)
        }
        rvHistory.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvHistory.addItemDecoration(LinearItemDecoration2(0, DensityUtil.dpToPx(4)))
        // historyAdapter is created in initData, so this throws if initData has not run yet.
        historyAdapter.bindToRecyclerView(rvHistory)
        historyAdapter.setOnItemClickListener { _, _, _ ->
            AnimalParkHistoryDialog.newInstance().showDialog(childFragmentManager)
        }

        rlHistory.setOnClickListener {
            AnimalParkHistoryDialog.newInstance().showDialog(childFragmentManager)
        }
        rlDiamonds.setOnClickListener {
            activity?.let { activity ->
                activity.startActivity(Intent(activity, WalletActivity::class.java))
            }
        }
        // Each count button marks only itself selected through updateTabSelection, then sets the
        // multiplier.
        btn1.setOnClickListener {
            updateTabSelection(btn1.id)

            giftCount = 1
        }
        btn10.setOnClickListener {
            updateTabSelection(btn10.id)
            giftCount = 10
        }
        btn100.setOnClickListener {
            updateTabSelection(btn100.id)

            giftCount = 100
        }
        btn1000.setOnClickListener {
            updateTabSelection(btn1000.id)
            giftCount = 1000
        }
        llRank.setOnClickListener {
            WebViewDialog.newInstance(
                PageRouter.buildUserUrl(BaseUrlManager.getCrazyZooRankUrl(
                    AnimalParkDialog.height,
                    AnimalParkDialog.width
                ))
            ).show(childFragmentManager, "crazy_zoo_rank_dialog")
        }

        tvRepeat.setOnClickListener {
            tvRepeat.startSweep()
            // Every click registers another observer on the LiveData that loadRepeat returns. A
            // null response is ignored; a success feeds onRepeatChanged and posts the returned
            // balance into the shared balance LiveData.
            viewModel.loadRepeat(dateStr, dayIndex, targetId, liveId, liveType).observe(this) { response ->
                if (null != response) {
                    if (response.isOk) {
                        onRepeatChanged(response.data)
                        viewModel.balance.postValue(response.data.balance)
                    } else {
                        ToastUtil.showShortToast(response.message)
                    }
                }
            }
        }
        btn1.performClick()
    }


    /**
     * Empty hook that subclasses may override to show repeat results.
     */
    open fun onRepeatChanged(data: AnimalParkRepeat?) {

    }

    override fun loadLazyData() {

    }

    protected fun onSendGift(data: GiftInfo, tvGiftNum: AppCompatTextView? = null,
                           indicator: View? = null, adapter: AnimalParkGiftAdapter? = null, position: Int = -1,
                           listener: IOnSendGiftListener? = null) {

        // Runs before the request below reads data.loopId.
        LiveUtil.updateComboLoop(data)
        viewModel.sendGift(dateStr, dayIndex, targetId, data.giftCode, liveId
            , data.loopId, giftCount.toLong(), liveType)
            .observe(this) { response ->
                if (null != response) {
                    if (response.isOk) {
                        onGiftSendSuccess(data, response.data)
                        // Uses the count the server returns, not giftCount; for example, price 10
                        // and count 100 give 1000, which is added to data.amount and shown in kilo
                        // form.
                        val amount = data.price * response.data.count
                        adapter?.refreshGiftItem(amount, position)
                        data.amount += amount
                        tvGiftNum?.text = NumberFormater.formatKilo(data.amount)
                        indicator?.isSelected = true
                        // Posting the new jewel balance triggers the balance observer in initData,
                        // which animates the label.
                        viewModel.balance.postValue(response.data.account.jewel)
                        listener?.onSuccess()

                    } else {
                        // F_NEED_REFRESH posts a close event and F_BALANCE opens the insufficient
                        // dialog; every failure still shows the server message as a toast.
                        if (response.code == ResponseCode.F_NEED_REFRESH) {
                            EventBus.getDefault().post(AnimalParkCloseEvent(16))
                        } else if (response.code == ResponseCode.F_BALANCE) {
                            showInsufficientDialog()
                        }
                        ToastUtil.showShortToast(response.message)
                    }
                }
            }
    }

    abstract fun setGiftList(data: List<GiftInfo>)

    abstract fun onGiftSendSuccess(giftInfo: GiftInfo, data: GiftSend?)

    /**
     * These getters give subclasses read-only access to the private request parameters.
     */
    protected fun getTargetId(): Long {
        return targetId
    }

    protected fun getDateStr(): String {
        return dateStr
    }

    protected fun getDayIndex(): Int {
        return dayIndex
    }

    protected fun getLiveId(): Long {
        return liveId
    }



    override fun initData(savedInstanceState: Bundle?) {
        arguments?.also {
            targetId = it.getLong("tid")
            liveId = it.getLong("lid")
            isRoom = it.getBoolean("key_is_room")
        }

        historyAdapter = AnimalParkHistoryImgAdapter()

        // Scoped to the parent fragment, so every fragment that gets it from the same parent sees
        // the same giftList and balance.
        viewModel = ViewModelProviders.of(requireParentFragment()).get(AnimalParkViewModel::class.java)
        // Each emission re-renders the list and starts a fresh history load.
        viewModel.giftList.observe(this) {
            setGiftList(it)
            observeHistory()
        }

        viewModel.balance
            .observe(this) {
                // For example, with 500 shown, a balance of 300 cancels any count-up and sets the
                // text at once, while 800 counts up from 500 to 800.
                if (it < currentAmount) {
                    balanceAnimator?.cancel()
                    animationState = 0
                    tvDiamonds.text = NumberFormater.formatCountAbbrev(it)
                    currentAmount = it
                } else {
                    animateAmount(currentAmount, it)
                }
            }
    }

    fun animateAmount(from: Long, to: Long) {
        // A call made while a count-up runs cancels it and starts a new one toward the later
        // value.
        balanceAnimator?.cancel()
        animationState = 1
        // The new count-up starts from the given value and finishes at the new target.
        currentAmount = from
        targetAmount = to
        startBalanceAnimation()
    }

    private fun startBalanceAnimation() {
        val animator = ValueAnimator.ofObject(
            LongEvaluator(),
            currentAmount, targetAmount
        ).apply {
            // Runs for 700 ms from currentAmount to targetAmount through LongEvaluator.
            duration = 700
            addUpdateListener { valueAnimator ->
                tvDiamonds.text =
                    NumberFormater.formatCountAbbrev(valueAnimator.animatedValue as Long)
                // On the first frame currentAmount becomes the target, so a balance that arrives
                // mid-animation is compared with the target. For example, during 500→800 a value
                // of 700 jumps, and 900 restarts a count-up from 800.
                currentAmount = targetAmount
                // The state goes back to idle only on the final frame; a cancelled animator leaves
                // it as set by whoever cancelled it.
                if (valueAnimator.animatedFraction >= 1f) {
                    animationState = 0
                }
            }
        }
        balanceAnimator = animator
        animator.start()
    }

    /**
     * Must be called before a send or repeat request for that request to carry this date and
     * index.
     */
    fun setDate(dateStr: String, index: Int) {
        this.dateStr = dateStr
        dayIndex = index
    }

    /**
     * True from animateAmount until the last frame or a downward jump.
     */
    fun isAnimating() = animationState == 1


    private fun observeHistory() {
        // Only non-null successful responses replace the strip; failures keep the current items.
        viewModel.loadSampleHistory().observe(this) { response ->
            if (null != response) {
                if (response.isOk) {
                    historyAdapter.setNewData(response.data)
                }
            }
        }
    }

    /**
     * Linear interpolation of Long values. The arithmetic is done in Float and truncated; for
     * example, fraction 0.5 from 500 to 800 gives 650.
     */
    class LongEvaluator : TypeEvaluator<Long> {

        override fun evaluate(fraction: Float, startValue: Long, endValue: Long): Long {
            return interpolate(fraction, startValue, endValue)
        }

        fun interpolate(fraction: Float, startValue: Long, endValue: Long): Long {
            return (startValue + fraction * (endValue - startValue)).toLong()
        }
    }
    /**
     * Leaves exactly the button with the matching id selected.
     */
    private fun updateTabSelection(selectedId: Int) {
        btn1.isSelected = selectedId == btn1.id
        btn10.isSelected = selectedId == btn10.id
        btn100.isSelected = selectedId == btn100.id
        btn1000.isSelected = selectedId == btn1000.id

    }

    /**
     * Created on the first balance failure and reused for later ones.
     */
    private var insufficientDialog: DiamondInsufficientDialog? = null

    private fun showInsufficientDialog() {
        if (insufficientDialog == null) {
            insufficientDialog = DiamondInsufficientDialog().apply {
                setCancelListener { dismissAllowingStateLoss() }
                // Recharge closes the dialog, then opens the wallet.
                setRechargeListener {
                    dismissAllowingStateLoss()
                    startActivity(WalletActivity.createIntent(context, false))
                }
            }
        }
        insufficientDialog?.let {
            // Skips showing when the dialog is already attached, so repeated failures do not stack
            // it.
            if (!it.isAdded) {
                it.show(childFragmentManager, "diamondInsufficientDialog")
            }
        }
    }

    /**
     * Called only after a successful send, once the counters and balance have been updated.
     */
    interface IOnSendGiftListener {
        fun onSuccess()
    }

    companion object
}
