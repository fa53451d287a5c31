/*
 * Shows an animal park round as a bottom dialog. It loads round info, balance and a marquee reward
 * list from the view model, then switches one container between empty, gift and result child
 * fragments based on the round's status and version. A gift-phase countdown runs on a main-thread
 * coroutine scope; when it reaches zero the result fragment is shown, which starts a five-second
 * prize-draw countdown ending in the result fragment's action click. EventBus events for the same
 * round can also trigger settlement. The resultShown flag and the two jobs' active state stop the
 * result fragment from being set up twice per round.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.AnimalParkRoundInfoEntity
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity.Status
import com.tt.tomato.data.model.animal_park.GiftBulletScreenList
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.AnimalParkTextView
import com.tt.tomato.ui.animal_park.fragment.AnimalParkEmptyFragment
import com.tt.tomato.ui.animal_park.fragment.AnimalParkGiftFragment
import com.tt.tomato.ui.animal_park.fragment.AnimalParkGiftFragment2
import com.tt.tomato.ui.animal_park.fragment.AnimalParkResultFragment
import com.tt.tomato.ui.animal_park.fragment.AnimalParkResultFragment2
import com.tt.tomato.ui.animal_park.fragment.BaseAnimalParkGiftFragment
import com.tt.tomato.ui.animal_park.fragment.BaseAnimalParkResultFragment
import com.tt.tomato.ui.animal_park.utils.MainRunnable
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel
import com.tt.tomato.ui.animal_park.widgets.bulletscreen.BulletScreenView
import com.tt.tomato.ui.webview.WebViewDialog
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.ThreadHelper
import com.tt.tomato.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnimalParkDialog : BaseAnimalParkDialog() {
    private val tvZooNum by bindView<AnimalParkTextView>(R.id.tv_zoo_num)

    private val bsView by bindView<BulletScreenView<GiftBulletScreenList>>(R.id.bs_view)

    private val tvCountDown by bindView<AnimalParkTextView>(R.id.tv_countdown)
    /**
     * Cached child fragments, reused until their version string changes; the gift and result ones
     * are held by their base types so V1 and V2 can be swapped in.
     */
    private var emptyFragment: AnimalParkEmptyFragment? = null
    private var giftFragment: BaseAnimalParkGiftFragment? = null
    private var resultFragment: BaseAnimalParkResultFragment? = null

    private var giftCountdownJob: Job? = null
    private var prizeDrawJob: Job? = null
    /**
     * Round currently displayed; onCrazyZoo drops any event whose roundNum differs from it.
     */
    private var roundNum = 0
    private var typeId: Long = 0L
    private var liveId: Long = 0L
    /**
     * Seconds left in the gift phase; the countdown loop reads this field each second, so a later
     * applyRoundInfo can change it while the loop runs.
     */
    private var remainingTime: Long = 0L
    private var roundDate: String = ""
    /**
     * Seconds in the prize-draw countdown, reset to 5 each time showResultFragment gets past its
     * guard.
     */
    private var prizeCountdown: Long = 5L
    /**
     * Set on pause or visibility change; onResume re-runs observeViewModel while it is true, and
     * nothing here resets it.
     */
    private var pendingRefresh = false
    private lateinit var viewModel: AnimalParkViewModel
    /**
     * True once the result fragment has been set up for a round; only showGiftFragment clears it.
     */
    private var resultShown = false
    /**
     * Version of the gift fragment last shown; it selects the result fragment when the gift
     * countdown ends and is passed to the rule page.
     */
    private var giftVersion = ""
    private var resultVersion = ""
    private var isRoom: Boolean = false
    /**
     * Main-dispatcher scope created on first use; its jobs are cancelled one by one in onDestroy.
     */
    private val scope: CoroutineScope by lazy {
        createScope()
    }

    companion object {
        // Last measured size of the dialog's root view
        var height = 1746
            /**
             * Companion-level, so every instance shares these values; only layoutRunnable writes
             * them, and the defaults apply until the first measurement.
             */
            private set
        var width = 1125
            private set

        private fun createScope(): CoroutineScope {
            return CoroutineScope(Dispatchers.Main)
        }


        /**
         * Keys written here are the ones initArguments reads back.
         */
        fun newInstance(tid: Long, lid: Long, isRoom: Boolean): AnimalParkDialog {
            val fragment = AnimalParkDialog()
            val arguments = Bundle()
            arguments.putLong("tid", tid)
            arguments.putLong("lid", lid)
            arguments.putBoolean("key_is_room", isRoom)
            fragment.arguments = arguments
            return fragment
        }


    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getLayoutId(): Int = R.layout.dialog_animal_park_layout

    /**
     * With no arguments the ids stay 0 and isRoom stays false; viewModel is lateinit and is
     * assigned here, so this must run before loadData or onResume observe it.
     */
    override fun initArguments(savedInstanceState: Bundle?) {
        super.initArguments(savedInstanceState)
        arguments?.let { bundle ->
            typeId = bundle.getLong("tid")
            liveId = bundle.getLong("lid")
            isRoom = bundle.getBoolean("key_is_room")
        }
        viewModel = ViewModelProviders.of(this).get(AnimalParkViewModel::class.java)
    }

    /**
     * Type 16 reloads all round data, type 1 closes the dialog, and any other type is ignored.
     */
    override fun handleCloseType(type: Int) {
        when (type) {
            16 -> {
                loadData()
            }
            1 -> {
                dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // The empty fragment fills the container until round info decides between gift and result.
        showEmptyFragment()
        val view = dialog?.findViewById<View>(R.id.iv_rule)
        view?.setOnClickListener {
            LogUtil.logWarning("fzt", roundNum.toString())
            // The rule URL carries the last measured dialog size and the current giftVersion,
            // which is empty until a gift fragment has been shown.
            WebViewDialog.newInstance(
                PageRouter.buildWebUrl(
                    BaseUrlManager.getCrazyZooRuleUrl(height, width),
                    "zooVersion=$giftVersion",
                    ""
                )
            ).show(childFragmentManager, "rule_dialog")
        }

        // 跑马灯效果
        bsView.setLoop(true)
        // Each marquee row shows the avatar, the user name and the reward amount.
        bsView.setAdapter(
            object : BulletScreenView.Adapter<GiftBulletScreenList> {
                override fun bindView(item: GiftBulletScreenList, itemView: View) {
                    val ivAvatar = itemView.findViewById<AppCompatImageView>(R.id.iv_avatar)
                    val tvName = itemView.findViewById<AppCompatTextView>(R.id.tv_name)
                    val tvDiamonds = itemView.findViewById<AppCompatTextView>(R.id.tv_diamonds)
                    ivAvatar.loadImage(context, item.head)
                    tvName.text = item.userName
                    tvDiamonds.text = item.reward.toString()
                }
            })
    }

    /**
     * Loading means subscribing to the view model's three requests.
     */
    override fun loadData() {
        observeViewModel()
    }

    // 观察数据
    private fun observeViewModel() {
        // 获取本轮礼物和时间
        viewModel.loadRoundGifts().observe(this) {
            when (it) {
                null -> {}
                else -> {
                    if (it.isOk()) {
                        applyRoundInfo(it.data)
                    } else {
                        ToastUtil.showShortToast(it.messageI18n)
                    }
                }
            }
        }

        // 获取余额
        viewModel.loadBalance().observe(this) {
            when (it) {
                null -> {}
                else -> {
                    if (it.isOk()) {
                        val gift = it.data

                        // Only the balance is used from this response; it is republished through
                        // the view model for other observers.
                        viewModel.balance.postValue(gift.balance)
                    } else {
                        ToastUtil.showShortToast(it.messageI18n)
                    }
                }
            }
        }

        // 跑马灯消息
        viewModel.loadRewardInfo().observe(this) {
            when (it) {
                null -> {}
                else -> {
                    if (it.isOk()) {
                        // Reset before adding, so each response replaces the marquee items.
                        bsView.reset()
                        bsView.addItems(it.data.list)
                    } else {
                        ToastUtil.showShortToast(it.messageI18n)
                    }
                }
            }
        }
    }

    /**
     * Stores round number and date for later child-fragment setup, then routes by status: GIFT
     * starts the countdown, INTERRUPT is reposted on EventBus, and both settle states go straight
     * to the result fragment.
     */
    private fun applyRoundInfo(gift: AnimalParkRoundInfoEntity?) {
        when (gift) {
            null -> {}
            else -> {
                roundNum = gift.roundNum
                roundDate = gift.dateStr ?: ""
                AnimalParkHelper.setNumberText(roundNum, tvZooNum)
                viewModel.giftList.postValue(gift.gifts)

                when (gift.status) {
                    Status.GIFT -> {
                        // Set before startGiftCountdown; if a countdown is already running it
                        // keeps going and picks up this value.
                        remainingTime = gift.remainingTime
                        startGiftCountdown()
                        showGiftFragment(gift.version)
                        LogUtil.logWarning("fzt", "送礼期")
                    }
                    Status.INTERRUPT -> {
                        EventBus.getDefault().post(gift)
                    }
                    Status.SETTLE_FINISH, Status.SETTLE -> {
                        showResultFragment(gift.version)
                        LogUtil.logWarning("fzt", "结算期")
                    }
                }
            }
        }
    }


    private fun showEmptyFragment() {
        if (emptyFragment == null) {
            emptyFragment = AnimalParkEmptyFragment.newInstance()
        }
        showFragment(emptyFragment!!, "EMPTY_FRAGMENT")
    }

    /**
     * EventBus handler for round updates. If the dialog shows round 12, an event for round 13 is
     * dropped. GIFT events are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCrazyZoo(data: BaseAnimalParkEntity?) {
        when (data) {
            null -> {}
            else -> {
                if (roundNum != data.roundNum) {
                    return
                }
                ThreadHelper.getInstance().runOnUiThread(object : MainRunnable(this) {
                    override fun doWork() {
                        when (data.status) {
                            Status.GIFT -> {
                                LogUtil.logWarning("fzt", "im送礼期")
                            }
                            Status.SETTLE_FINISH -> {
                                // Settlement finished only notifies the existing result fragment;
                                // the shown fragment does not change.
                                resultFragment?.onSettleFinish(data)
                            }
                            Status.SETTLE -> {
                                showResultFragment(data.version)
                                LogUtil.logWarning("fzt", "im结算期")
                            }
                            else -> {}
                        }
                    }
                })
            }
        }
    }


    /**
     * A second call while the countdown is active returns early. Otherwise any prize draw is
     * cancelled first. With remainingTime 3 it shows 3 s, 2 s, 1 s, then moves to the result
     * fragment about three seconds later.
     */
    private fun startGiftCountdown() {
        if (giftCountdownJob?.isActive == true) {
            return
        }
        prizeDrawJob?.cancel()
        giftCountdownJob = scope.launch {
            while (remainingTime > 0L) {
                setCountdownText(R.string.predict_the_theme_of_this_round, "${remainingTime} s")
                delay(1000)
                remainingTime--
            }
            showResultFragment(giftVersion)
        }
    }

    /**
     * Shows 5 s down to 1 s, then "..." and triggers the result fragment's action; resultFragment
     * is assigned before this is called.
     */
    private fun startPrizeDrawCountdown() {
        prizeDrawJob = scope.launch {
            while (prizeCountdown > 0L) {
                setCountdownText(R.string.wait_for_theme_to_be_announced, "${prizeCountdown} s")
                delay(1000)
                prizeCountdown--
            }
            setCountdownText(R.string.wait_for_theme_to_be_announced, "...")
            resultFragment!!.onActionClick()
        }
    }


    private fun setCountdownText(@StringRes resId: Int, f: String) {
        // The string resource is expected to contain one format placeholder for the seconds text.
        tvCountDown.text = getString(resId).format(f)
    }

    /**
     * Only "V1" and "V2" are handled; null or any other version returns before anything changes. A
     * new fragment is built when none exists or the version differs from the last one shown.
     */
    private fun showGiftFragment(version: String?) {
        when (version) {
            "V1" -> {
                if (giftFragment == null || giftVersion != version) {
                    giftFragment = AnimalParkGiftFragment.newInstance(typeId, liveId, isRoom)
                }
            }
            "V2" -> {
                if (giftFragment == null || giftVersion != version) {
                    giftFragment = AnimalParkGiftFragment2.newInstance(typeId, liveId, isRoom)
                }
            }
            else -> {
                return
            }
        }
        // Result animations from the previous round are cancelled before the gift fragment takes
        // over.
        resultFragment?.cancelAnimations()
        giftVersion = version ?: ""
        giftFragment?.setDate(roundDate, roundNum)
        // Clearing the flag lets this round's settlement show the result fragment again.
        resultShown = false
        showFragment(giftFragment!!, "GIFT_FRAGMENT")
    }

    private fun showResultFragment(version: String?) {
        // Blocks a second setup while a draw is counting down or the result is already shown,
        // since both the countdown end and the SETTLE event lead here.
        if (prizeDrawJob?.isActive == true || resultShown) {
            return
        }
        // The gift countdown stops so it cannot call this method again at zero.
        giftCountdownJob?.cancel()
        prizeCountdown = 5L
        when (version) {
            "V1" -> {
                if (resultFragment == null || resultVersion != version) {
                    resultFragment = AnimalParkResultFragment.newInstance(liveId)
                }
                // The marquee is cleared when the result phase begins.
                bsView.reset()
            }
            "V2" -> {
                if (resultFragment == null || resultVersion != version) {
                    resultFragment = AnimalParkResultFragment2.newInstance(liveId)
                }
                bsView.reset()
            }
            else -> {
                return
            }
        }
        // Started before resultVersion is recorded; an unknown version returned above, so no draw
        // starts for it.
        startPrizeDrawCountdown()

        resultVersion = version ?: ""
        resultFragment?.loadData(roundDate, roundNum)
        resultShown = true
        showFragment(resultFragment!!, "RESULT_FRAGMENT")
    }

    /**
     * executePendingTransactions flushes earlier commits so the membership and tag checks see
     * them. The fragment is added only if none of the checks finds it, then every existing child
     * is hidden and the target shown. The commit allows state loss so it can run after state is
     * saved.
     */
    private fun showFragment(dialogFragment: Fragment, tag: String) {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        manager.executePendingTransactions()
        if (!manager.fragments.contains(dialogFragment) && !dialogFragment.isAdded && manager.findFragmentByTag(
                tag
            ) == null) {
            try {
                transaction.add(R.id.fl_container, dialogFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (manager.fragments.size != 0) {
            for (i in 0 until manager.fragments.size) {
                transaction.hide(manager.fragments[i])
            }
        }
        transaction.show(dialogFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {

        super.onDestroy()
        // Both countdown jobs are cancelled so neither touches views after destruction; an
        // exception from clearing the marquee is printed and swallowed.
        giftCountdownJob?.cancel()
        prizeDrawJob?.cancel()
        try {
            bsView.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomDialog
    }

    /**
     * Marks a refresh for the next resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        pendingRefresh = true
    }

    override fun onPause() {
        super.onPause()
        pendingRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            observeViewModel()
        }
        // Posted so the size is read after the view has been laid out.
        view?.post(layoutRunnable)
    }

    /**
     * Records the root view's size into the companion fields used by the rule URL; it does nothing
     * once the fragment has no context.
     */
    private val layoutRunnable = Runnable {
        if (context != null) {
            view?.let {
                width = it.width
                height = it.height
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending size read so it cannot run after the view is gone.
        view?.removeCallbacks(layoutRunnable)
    }
}
