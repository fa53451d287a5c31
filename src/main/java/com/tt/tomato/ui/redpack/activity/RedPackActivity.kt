/*
 * Shows the detail of one red pack: the sender's avatar and name, how many shares were received
 * out of the total, the amount received when it is above zero, and the list of recipients. start()
 * stores the id and mode both in companion fields and in Intent extras, and initExtras reads them
 * back before creating the adapter and view model. initViews attaches the adapter to the list, so
 * initExtras has to run first because mAdapter is lateinit. loadData picks the send or receive
 * request from sendMode and observes it, and only a successful response with data reaches
 * bindDetail.
 */
package com.tt.tomato.ui.redpack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.RedPackDetail
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.live.adapter.RedPackDetail2Adapter
import com.tt.tomato.ui.widget.AvatarView
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.RedPackViewModel

class RedPackActivity : BaseActivity() {
    /**
     * Created in initExtras and used by loadData, so initExtras must run before loadData.
     */
    private lateinit var mRedPackViewModel: RedPackViewModel
    private lateinit var mAdapter: RedPackDetail2Adapter

    private val mIvAvatar by bindView<AvatarView>(R.id.rp_avatar)
    private val mTvName by bindView<AppCompatTextView>(R.id.rp_name)
    private val mTvDiamonds by bindView<AppCompatTextView>(R.id.tv_diamond)
    private val mTvTips by bindView<AppCompatTextView>(R.id.tv_tips)
    private val mTvReceived by bindView<AppCompatTextView>(R.id.tv_received)
    private val mRv by bindView<RecyclerView>(R.id.rp_rv)

    private val mClDiamonds by bindView<ConstraintLayout>(R.id.cl_diamond)

    /**
     * Only a response with isOk true and non-null data reaches bindDetail. A null response, a
     * failed one, or null data leaves the screen as it was.
     */
    private fun handleSendResponse(activity: RedPackActivity, response: BaseResponse<RedPackDetail>?) {
        if (response?.isOk == true) response.data?.let(activity::bindDetail)
    }

    /**
     * Applies the same filter as handleSendResponse, on the receive path used when sendMode is
     * false.
     */
    private fun handleReceiveResponse(activity: RedPackActivity, response: BaseResponse<RedPackDetail>?) {
        if (response?.isOk == true) response.data?.let(activity::bindDetail)
    }

    private fun bindDetail(detail: RedPackDetail) {
        mIvAvatar.setAvatar(detail.headUrl)
        // The from_red_pack format string gets userName as its only argument.
        mTvName.text = String.format(resources.getString(R.string.from_red_pack), detail.userName)
        // Arguments go in the order received, then total, so 3 of 10 shares passes 3 and 10.
        mTvReceived.text = String.format(
                resources.getString(R.string.received_red_pack_count),
                detail.rpRecvNum, detail.rpNum
        )
        // An amount of 0 or less hides the whole diamond block. An amount of 25 shows it with the
        // text "25".
        if (detail.rpRecvAmount > 0) {
            mClDiamonds.visibility = View.VISIBLE
            mTvDiamonds.text = detail.rpRecvAmount.toString()
        } else {
            mClDiamonds.visibility = View.GONE
        }
        // Replaces whatever recipient list the adapter held before.
        mAdapter.setNewData(detail.users)
    }

    override fun loadData() {
        // Both branches end in bindDetail, so only the request differs between send and receive
        // mode.
        if (sendMode) {
            mRedPackViewModel.fetchSendRedPackDetail(redPackId)
                    .observe(this) { handleSendResponse(this, it) }
        } else {
            mRedPackViewModel.fetchReceiveRedPackDetail(redPackId)
                    .observe(this) { handleReceiveResponse(this, it) }
        }
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setStatusBarTransparent(this)
    }

    override fun initViews() {
        mRv.isNestedScrollingEnabled = false
        mRv.layoutManager = LinearLayoutManager(this)
        // Throws if initExtras has not yet created mAdapter.
        mAdapter.bindToRecyclerView(mRv)
        // The safe call means a layout without iv_back simply gets no back handler.
        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.activity_red_pack

    override fun isTitleBarEnabled(): Boolean = false

    override fun initExtras(savedInstanceState: Bundle?) {
        // The second argument is the fallback when the extra is missing, so an absent extra keeps
        // the value start() last stored.
        redPackId = intent.getLongExtra(EXTRA_RED_PACK_ID, redPackId)
        sendMode = intent.getBooleanExtra(EXTRA_SEND_MODE, sendMode)
        mAdapter = RedPackDetail2Adapter()
        // Scoped to this activity, so the same view model is returned across configuration
        // changes.
        mRedPackViewModel = ViewModelProviders.of(this)[RedPackViewModel::class.java]
    }

    companion object {
        // Read by loadData() of the instance launched through start()
        private var redPackId: Long = 0L
        /**
         * start() sets these and also puts them into the Intent, from which initExtras reads them
         * back. Each call overwrites the previous values.
         */
        private var sendMode: Boolean = false

        private const val EXTRA_RED_PACK_ID = "redPackId"
        private const val EXTRA_SEND_MODE = "sendMode"

        /**
         * Each call overwrites the companion fields for every instance, for example start(ctx,
         * 42L, true) leaves redPackId 42 and sendMode true.
         */
        fun start(context: Context, redPackId: Long, sendMode: Boolean) {
            this.redPackId = redPackId
            this.sendMode = sendMode
            val intent = Intent(context, RedPackActivity::class.java)
            intent.putExtra(EXTRA_RED_PACK_ID, redPackId)
            intent.putExtra(EXTRA_SEND_MODE, sendMode)
            context.startActivity(intent)
        }
    }
}
