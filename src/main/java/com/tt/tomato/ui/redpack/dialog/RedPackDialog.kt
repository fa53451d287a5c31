/*
 * Full-screen dialog fragment that shows a received red pack and reveals what the user got from
 * opening it. A tap on the pack calls openRedPack, which sends the request through
 * RedPackViewModel and observes the response. On success it posts RedPackOpenEvent, keeps the
 * RedPackOpen, fills the openers list and schedules message 0 on CountdownHandler 600 ms later.
 * That handler, if the fragment is still added, fills the result views and plays the reveal that
 * splits the closed pack apart. isOpening, the pending message and openAnimatorSet together block
 * repeat taps, and closeDialog stops the message and the animations before dismissing.
 */
package com.tt.tomato.ui.redpack.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.im.payload.action.RedPackNotice
import com.tt.tomato.data.model.RedPackOpen
import com.tt.tomato.event.RedPackOpenEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.FullScreenDialog
import com.tt.tomato.ui.live.adapter.RedPackDetailAdapter
import com.tt.tomato.ui.widget.AvatarView
import com.tt.tomato.ui.widget.textview.NoirStdTextView
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.WeakHandler
import com.tt.tomato.vm.RedPackViewModel
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGImageView

class RedPackDialog : FullScreenDialog() {

    /**
     * Created in onCreate by initViewModel; openRedPack sends its request through it.
     */
    private lateinit var mRedPackViewModel: RedPackViewModel

    /**
     * Created in onCreate, before initRecyclerView binds it, and filled with the openers of a
     * successful open.
     */
    private lateinit var mAdapter: RedPackDetailAdapter

    /**
     * Message 0 on this handler is the queued reveal; the tap guard checks hasMessages(0) and
     * closeDialog removes it.
     */
    private var countdownHandler: CountdownHandler? = null

    private val clRp: ConstraintLayout by bindView(R.id.cl_rp)

    private val ivFrame: AppCompatImageView by bindView(R.id.iv_frame)

    private val ivBg: AppCompatImageView by bindView(R.id.iv_bg)

    private val ivClose: AppCompatImageView by bindView(R.id.iv_close)

    private val clRpTop: ConstraintLayout by bindView(R.id.cl_rp_top)

    private val ivRpAvatar: AvatarView by bindView(R.id.iv_rp_avatar)

    private val tvRpName: AppCompatTextView by bindView(R.id.tv_rp_name)

    private val clRpBottom: ConstraintLayout by bindView(R.id.cl_rp_bottom)

    /**
     * Internal so HideRedPackInfoAnimListener can hide it.
     */
    internal val clOpenTop: ConstraintLayout by bindView(R.id.cl_open_top)

    private val ivOpenRp: AppCompatImageView by bindView(R.id.iv_open_rp)

    private val tvOpenDes: AppCompatTextView by bindView(R.id.tv_open_des)

    private val tvOpenLuck: AppCompatTextView by bindView(R.id.tv_open_luck)

    private val tvOpenDiamond: NoirStdTextView by bindView(R.id.tv_open_diamond)

    private val clOpenBottom: ConstraintLayout by bindView(R.id.cl_open_bottom)

    /**
     * Internal so HideRedPackInfoAnimListener can hide it when its animation starts.
     */
    internal val ivOK: AppCompatImageView by bindView(R.id.iv_ok)

    private val clRpList: ConstraintLayout by bindView(R.id.cl_rp_list)

    private val rvList: RecyclerView by bindView(R.id.rv_list)

    private val ivOpen: PAGImageView by bindView(R.id.iv_open)

    /**
     * Set by showRedPackInfo so the tap guard can see the reveal running and closeDialog can
     * cancel it.
     */
    private var openAnimatorSet: AnimatorSet? = null

    /**
     * Null until a successful response arrives; updateOpenView does nothing while it is null.
     */
    private var redPackOpen: RedPackOpen? = null

    /**
     * Set only through newInstance; onActivityCreated checks isInitialized before any view reads
     * it.
     */
    private lateinit var mRedPack: RedPackNotice

    /**
     * True from the moment the request is sent until a non-null response is observed.
     */
    private var isOpening = false

    companion object {

        /**
         * The notice is kept on the new dialog instance, so this must run before the dialog's views
         * are set up; initViews and openRedPack read it.
         */
        fun newInstance(redpack: RedPackNotice): RedPackDialog {
            return RedPackDialog().also { it.mRedPack = redpack }
        }

    }

    /**
     * bindToRecyclerView needs mAdapter, which initViewModel has already built during onCreate.
     */
    private fun initRecyclerView() {
        rvList.isNestedScrollingEnabled = false
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(rvList)
    }

    private fun initViews() {

        // The pack animation loads from assets and, with repeat count 0, keeps looping until
        // closeDialog or the end of the reveal pauses it.
        ivOpen.setPath("assets://pag/pag_red_pack_open.pag")
        ivOpen.setRepeatCount(0)
        ivOpen.play()

        // The header shows the sender's avatar and name from the notice.
        ivRpAvatar.setAvatar(mRedPack.headUrl)
        tvRpName.text = mRedPack.userName

        initRecyclerView()

        // Ignores taps while a request is in flight or a reveal is queued or running, so one open
        // never sends a second request.
        dialog?.findViewById<View>(R.id.iv_open)?.setOnClickListener {
            // Debounce comes first, so a double tap is dropped before the state checks.
            if (AntiShakeUtil.isFastClick(it)) {
                return@setOnClickListener
            }

            if (isOpening || countdownHandler?.hasMessages(0) == true) {
                return@setOnClickListener
            }

            if (openAnimatorSet?.isStarted == true) {
                return@setOnClickListener
            }

            openRedPack()
        }

        // Both the close icon and the OK button go through closeDialog, so pending work is stopped
        // before dismissal.
        dialog?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            closeDialog()
        }

        dialog?.findViewById<View>(R.id.iv_ok)?.setOnClickListener {
            closeDialog()
        }

        // Switching to the record view swaps in the record background, hides both result sections
        // and shows the list; the back handler below undoes exactly these steps.
        dialog?.findViewById<View>(R.id.tv_open_luck)?.setOnClickListener {
            ivBg.setImageResource(R.drawable.ic_rp_record_bg)
            clOpenTop.visibility = View.GONE
            clOpenBottom.visibility = View.GONE
            clRpList.visibility = View.VISIBLE
        }

        dialog?.findViewById<View>(R.id.iv_list_back)?.setOnClickListener {
            ivBg.setImageResource(R.drawable.ic_rp_bg)
            clRpList.visibility = View.GONE
            clOpenTop.visibility = View.VISIBLE
            clOpenBottom.visibility = View.VISIBLE
        }

        // Pulse the red pack and fade out the frame once it is laid out
        clRp.post {
            // Over 500 ms the pack shrinks to 0.9 and back to 1 while the frame grows to 1.2 times
            // its size and fades from 0.8 to 0.
            val scaleXAnimator = ObjectAnimator.ofFloat(clRp, "scaleX", 1f, 0.9f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(clRp, "scaleY", 1f, 0.9f, 1f)
            val frameScaleXAnimator = ObjectAnimator.ofFloat(ivFrame, "scaleX", 1f, 1.2f)
            val frameScaleYAnimator = ObjectAnimator.ofFloat(ivFrame, "scaleY", 1f, 1.2f)
            val frameAlphaAnimator = ObjectAnimator.ofFloat(ivFrame, "alpha", 0.8f, 0f)
            val set = AnimatorSet()
            set.playTogether(
                scaleXAnimator,
                scaleYAnimator,
                frameScaleXAnimator,
                frameScaleYAnimator,
                frameAlphaAnimator
            )
            // The start callback resets the frame to alpha 0.8 and makes it visible, because the
            // end callback leaves it GONE.
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    ivFrame.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    ivFrame.alpha = 0.8f
                    ivFrame.visibility = View.VISIBLE
                }
            })
            set.duration = 500L
            set.interpolator = LinearInterpolator()
            set.start()
        }

    }

    /**
     * The queued reveal is removed first, so a message still pending cannot run updateOpenView or
     * showRedPackInfo after dismissal; dismissAllowingStateLoss also works after the host has
     * saved its state.
     */
    private fun closeDialog() {
        countdownHandler?.removeCallbacksAndMessages(null)
        ivOpen.pause()
        openAnimatorSet?.cancel()
        dismissAllowingStateLoss()
    }

    private fun updateOpenView() {
        // Returns without changes until a successful open has stored a response.
        val rpOpen = redPackOpen ?: return
        // For openAmount 5 the amount reads "X5" and the description is hidden. For 0 or less, the
        // empty icon is shown and "X0" is set but kept INVISIBLE, so it still takes up its space.
        // The description then shows the timeout text when status is "OVERTIME" and the no-money
        // text otherwise.
        if (rpOpen.openAmount > 0) {
            tvOpenDiamond.text = "X${rpOpen.openAmount}"
            tvOpenDiamond.visibility = View.VISIBLE
            tvOpenDes.visibility = View.GONE
        } else {
            tvOpenDiamond.visibility = View.GONE
            ivOpenRp.setImageResource(R.drawable.icon_empty_content)
            tvOpenDiamond.text = "X0"
            tvOpenDiamond.visibility = View.INVISIBLE
            tvOpenDes.visibility = View.VISIBLE
            tvOpenDes.text = resources.getString(
                if (rpOpen.status == "OVERTIME") {
                    R.string.open_red_pack_timeout
                } else {
                    R.string.open_red_pack_no_money
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RedPackDialog)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the dialog window decides the size through onCreateDialog.
        return View.inflate(context, R.layout.dialog_open_red_pack_new, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog built without newInstance has no notice, so it closes instead of reading
        // mRedPack.
        if (!::mRedPack.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing the decor padding and setting MATCH_PARENT width lets the content span the full
        // screen width, centred.
        dialog.window?.also { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            with(window.attributes) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                window.attributes = this
            }
        }
        return dialog
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model lasts as long as the dialog does.
        mRedPackViewModel = ViewModelProviders.of(this).get(RedPackViewModel::class.java)
        mAdapter = RedPackDetailAdapter()
        countdownHandler = CountdownHandler(this)
    }

    /**
     * Each frame writes the animated Int into layoutParams.height and reassigns layoutParams,
     * which requests a new layout. For example, 0 to 400 grows the view from nothing to 400 px.
     */
    private fun createHeightAnimator(view: View, from: Int, to: Int): ValueAnimator {
        return ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                view.layoutParams = view.layoutParams.also { lp ->
                    lp.height = it.animatedValue as Int
                }
            }
        }
    }

    /**
     * Grows the record list from height 0 to its current height and makes it visible as the growth
     * starts.
     */
    internal fun hideRedPackInfo() {
        val heightAnimator =
            createHeightAnimator(clRpList, 0, clRpList.height)
        heightAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                clRpList.visibility = View.VISIBLE
            }
        })
        heightAnimator.start()
    }

    /**
     * Over 400 ms the closed pack's top moves up by its own height and its bottom moves down by
     * its height, both fading out; for a 300 px top that is translationY 0 to -300. At the same
     * time the PAG view fades out and the result sections and background fade in.
     */
    private fun showRedPackInfo() {

        val topPopAnimator = ObjectAnimator.ofFloat(
            clRpTop,
            "translationY",
            0f,
            -clRpTop.height.toFloat()
        )

        val bottomPopAnimator = ObjectAnimator.ofFloat(
            clRpBottom,
            "translationY",
            0f,
            clRpBottom.height.toFloat()
        )

        val topFrameGoneAnimator =
            createAlphaAnimator(clRpTop, 1f, 0f)

        val bottomFrameGoneAnimator =
            createAlphaAnimator(clRpBottom, 1f, 0f)

        val openPagViewGoneAnimator =
            createAlphaAnimator(
                ivOpen,
                1f,
                0f
            )

        val openTopViewVisibleAnimator =
            createAlphaAnimator(clOpenTop, 0f, 1f)

        val openBottomViewVisibleAnimator =
            createAlphaAnimator(clOpenBottom, 0f, 1f)

        val bgImageVisibleAnimator = createAlphaAnimator(ivBg, 0f, 1f)

        val set = AnimatorSet()
        set.playTogether(
            topPopAnimator,
            bottomPopAnimator,
            topFrameGoneAnimator,
            bottomFrameGoneAnimator,
            openPagViewGoneAnimator,
            openTopViewVisibleAnimator,
            openBottomViewVisibleAnimator,
            bgImageVisibleAnimator
        )
        set.duration = 400L
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // At the end the closed pieces and PAG view are hidden and the PAG paused; the
                // close icon becomes INVISIBLE, so only the OK button closes the dialog.
                clRpTop.visibility = View.GONE
                clRpBottom.visibility = View.GONE
                ivOpen.pause()
                ivOpen.visibility = View.GONE
                ivClose.visibility = View.INVISIBLE
                clOpenTop.alpha = 1F
            }

            override fun onAnimationStart(animation: Animator) {
                // The result views become visible at start so their fade in from alpha 0 can be
                // seen.
                clOpenTop.visibility = View.VISIBLE
                clOpenBottom.visibility = View.VISIBLE
                ivBg.visibility = View.VISIBLE
            }

        })
        set.start()
        // The set is kept so the tap guard sees isStarted as true and closeDialog can cancel it.
        openAnimatorSet = set
    }

    private fun createAlphaAnimator(view: View, from: Float, to: Float): ValueAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", from, to)
    }

    private fun openRedPack() {
        // The notice's id is converted with toLong for the request.
        val id = mRedPack.rpId
        // Set before the request is sent, so taps arriving before the response are ignored.
        isOpening = true
        mRedPackViewModel.openRedPack(id.toLong())
            .observe(this, Observer<BaseResponse<RedPackOpen>> { response ->
                if (response != null) {
                    isOpening = false
                    if (response.isOk) {
                        // The event is posted both on success and on F_FREQUENT, so listeners
                        // learn of this pack either way.
                        EventBus.getDefault().post(RedPackOpenEvent(mRedPack))
                        redPackOpen = response.data
                        mAdapter.setNewData(redPackOpen?.openers)
                        // The reveal runs 600 ms later through CountdownHandler and not right
                        // away.
                        countdownHandler?.sendEmptyMessageDelayed(0, 600)
                    } else {
                        // On F_FREQUENT the dialog shows a toast and closes; on any other failure
                        // it only shows a toast, and with isOpening already reset the user can tap
                        // again.
                        if (response.code == ResponseCode.F_FREQUENT) {
                            EventBus.getDefault().post(RedPackOpenEvent(mRedPack))
                            ToastUtil.showLongToast(context, R.string.open_red_pack_times)
                            closeDialog()
                        } else {
                            ToastUtil.showLongToast(context, R.string.open_red_pack_fail)
                        }
                    }
                }
            })
    }

    /**
     * Runs the reveal for message 0. The isAdded check skips it once the fragment has been
     * detached, and any exception from the view updates is logged instead of thrown.
     */
    private class CountdownHandler(dialog: RedPackDialog?) : WeakHandler<RedPackDialog>(dialog) {
        override fun handleMessage(msg: Message, referent: RedPackDialog) {
            referent.apply {
                try {
                    if (isAdded) {
                        updateOpenView()
                        showRedPackInfo()
                    }
                } catch (e: Exception) {
                    LogUtil.logError("RedPackDialog", "Fragment RedPackDialog not attached to a context")
                }
            }
        }
    }

}
