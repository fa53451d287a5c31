/*
 * Shows a dialog listing red pack records in two tabs, received and sent, chosen with radio
 * buttons. onCreate builds the view model and adapter, and onActivityCreated sizes the window,
 * wires the views and requests both lists at once. Each response handler caches its list and shows
 * it only if its tab is checked; a failure on the checked tab shows the network error view
 * instead. Switching tabs swaps the cached list without a request, while a swipe or a tap on the
 * empty or error view refetches only the checked tab. Tapping a record opens RedPackActivity with
 * that record's rpId and isSend.
 */
package com.tt.tomato.ui.redpack.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.RedPackRecord
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.RedPackRecordAdapter
import com.tt.tomato.ui.redpack.activity.RedPackActivity
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.vm.RedPackViewModel

class RedPackRecordDialog : BaseDialog() {

    /**
     * Created in initViews. The adapter's empty view is swapped between this and netErrorView
     * depending on the last response for the checked tab.
     */
    private var emptyView: EmptyView? = null
    /**
     * Stays null until the first successful received response. onFilterChanged shows this list
     * directly.
     */
    private var receivedRecords: List<RedPackRecord>? = null
    private var sendRecords: List<RedPackRecord>? = null
    /**
     * Created in initComponents from onCreate, so it exists before initViews runs in
     * onActivityCreated.
     */
    private lateinit var mAdapter: RedPackRecordAdapter
    private var netErrorView: NetErrorView? = null
    private lateinit var mRedPackViewModel: RedPackViewModel

    private val mSrl by bindView<SwipeRefreshLayout>(R.id.rc_rp_sl)
    private val mRv by bindView<RecyclerView>(R.id.rc_rp_rv)
    private val mBtnReceived by bindView<RadioButton>(R.id.btn_received)
    private val mBtnSend by bindView<RadioButton>(R.id.btn_send)

    /**
     * Runs after the click has updated the checked state. A tab whose list has not loaded yet
     * passes null to setNewData.
     */
    private fun onFilterChanged(dialog: RedPackRecordDialog, view: View) {
        val isReceivedChecked = dialog.mBtnReceived.isChecked
        dialog.mAdapter.setNewData(
                if (isReceivedChecked) dialog.receivedRecords
                else dialog.sendRecords
        )
    }

    private fun handleReceivedResponse(
            dialog: RedPackRecordDialog,
            response: BaseResponse<List<RedPackRecord>>?
    ) {
        // A null response is ignored entirely, so the refresh spinner keeps running. Any non-null
        // response stops it, whether it succeeded or failed.
        response?.let {
            dialog.mSrl.isRefreshing = false
            if (it.isOk) {
                dialog.receivedRecords = it.data
                // When the send tab is showing, the list is only cached, and onFilterChanged
                // displays it later.
                if (dialog.mBtnReceived.isChecked) {
                    dialog.mAdapter.setEmptyView(dialog.emptyView)
                    dialog.mAdapter.setNewData(dialog.receivedRecords)
                }
            } else if (dialog.mBtnReceived.isChecked) {
                dialog.mAdapter.setEmptyView(dialog.netErrorView)
            }
        }
    }

    private fun onNetErrorRefresh(dialog: RedPackRecordDialog, view: View) {
        // The tap came from the empty or error view rather than a swipe, so the spinner is started
        // here. The response handler stops it.
        dialog.mSrl.isRefreshing = true
        dialog.reload()
    }

    /**
     * Only the checked tab is refetched. If neither button is checked, nothing is requested.
     */
    private fun reload() {
        if (mBtnReceived.isChecked) {
            observeReceivedRecords()
        } else if (mBtnSend.isChecked) {
            observeSendRecords()
        }
    }

    private fun onRecordClick(
            dialog: RedPackRecordDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    ) {
        (dialog.mAdapter.getItem(position) as? RedPackRecord)?.let {
            // isSend is set true for every record of the sent list in handleSendResponse, and it
            // decides which detail request RedPackActivity makes.
            dialog.context?.let { c -> RedPackActivity.start(c, it.rpId, it.isSend) }
        }
    }

    /**
     * Each call adds another observer, tied to this dialog's lifecycle, on the LiveData returned
     * by fetchSendRedPacks.
     */
    private fun observeSendRecords() {
        mRedPackViewModel.fetchSendRedPacks()
                .observe(this) { handleSendResponse(this, it) }
    }

    private fun initViews() {
        mSrl.setOnRefreshListener { onSwipeRefresh(this) }
        netErrorView = NetErrorView(context)
        netErrorView?.setOnRefreshListener { v -> onNetErrorRefresh(this, v) }
        emptyView = EmptyView(context)
        emptyView?.setOnRefreshListener { v -> onEmptyRefresh(this, v) }
        mRv.layoutManager = LinearLayoutManager(context)
        // The empty view is shown first, until a response arrives.
        mAdapter.setEmptyView(emptyView)
        mAdapter.bindToRecyclerView(mRv)
        mAdapter.setOnItemClickListener { quickAdapter, itemView, position ->
            onRecordClick(this, quickAdapter, itemView, position)
        }
        // Both buttons share one listener, and it reads only mBtnReceived, so a click on send
        // shows sendRecords.
        val listener = View.OnClickListener { onFilterChanged(this, it) }
        mBtnReceived.setOnClickListener(listener)
        mBtnSend.setOnClickListener(listener)
        dialog?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    private fun handleSendResponse(
            dialog: RedPackRecordDialog,
            response: BaseResponse<List<RedPackRecord>>?
    ) {
        response?.let {
            dialog.mSrl.isRefreshing = false
            if (it.isOk) {
                dialog.sendRecords = it.data
                // Marks each sent record so that a click opens the detail screen in send mode.
                dialog.sendRecords?.forEach { record -> record.isSend = true }
                if (dialog.mBtnSend.isChecked) {
                    dialog.mAdapter.setEmptyView(dialog.emptyView)
                    dialog.mAdapter.setNewData(dialog.sendRecords)
                }
            } else if (dialog.mBtnSend.isChecked) {
                dialog.mAdapter.setEmptyView(dialog.netErrorView)
            }
        }
    }

    private fun onEmptyRefresh(dialog: RedPackRecordDialog, view: View) {
        dialog.mSrl.isRefreshing = true
        dialog.reload()
    }

    companion object {
        private var redPackId: Long = 0L

        /**
         * Stores redPackId in the companion field shared by all instances, then returns a new
         * dialog.
         */
        fun newInstance(redPackId: Long): RedPackRecordDialog {
            this.redPackId = redPackId
            return RedPackRecordDialog()
        }
    }

    private fun initComponents() {
        // Scoped to this dialog fragment, not to its host activity.
        mRedPackViewModel = ViewModelProviders.of(this)[RedPackViewModel::class.java]
        mAdapter = RedPackRecordAdapter()
    }

    private fun observeReceivedRecords() {
        mRedPackViewModel.fetchReceiveRedPacks()
                .observe(this) { handleReceivedResponse(this, it) }
    }

    /**
     * The swipe itself puts SwipeRefreshLayout into its refreshing state, so only the reload is
     * needed here.
     */
    private fun onSwipeRefresh(dialog: RedPackRecordDialog) {
        dialog.reload()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window exists by this point. It is set to full width and content height,
        // centered.
        val window = dialog?.window
        window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)
        initViews()
        // Both lists are requested up front, so switching tabs can show cached data without a new
        // request.
        observeReceivedRecords()
        observeSendRecords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
        initComponents()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout params are dropped. The window size comes
        // from onActivityCreated instead.
        return View.inflate(context, R.layout.dialog_red_pack_record_new, null)
    }
}
