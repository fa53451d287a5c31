/*
 * Shows a bottom dialog listing the users waiting to join a seat in a room, loaded through
 * RoomViewModel. onCreate must build the view model and adapter before onActivityCreated sizes the
 * window, wires the views and makes the first load. Pull-to-refresh, the empty view's retry and a
 * tap on an item's exchange view all rerun the same load. The cancel button asks the view model to
 * cancel the join, and on success it posts a SeatOperationEvent and closes.
 */
package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.event.SeatOperationEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.JoinListAdapter
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.LinearItemDecoration
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.vm.RoomViewModel
import org.greenrobot.eventbus.EventBus

/**
 * @desc 上麦等待列表
 */
class JoinListDialog : BaseDialog() {

    private val mSrl: SwipeRefreshLayout by bindView(R.id.join_list_sl_refresh)
    private val mRv: RecyclerView by bindView(R.id.join_list_rv)
    private val mTitle: AppCompatTextView by bindView(R.id.tv_join_list_title)

    private lateinit var mAdapter: JoinListAdapter
    private lateinit var mRoomViewModel: RoomViewModel
    private var netErrorView: NetErrorView? = null
    private var emptyView: EmptyView? = null
    /**
     * Gives 6dp vertical spacing between rows in white. It returns null when the dialog has no
     * context, and the caller then adds no decoration.
     */
    private fun createItemDecoration(): LinearItemDecoration? {
        val width = DensityUtil.dpToPx(6)
        val bgColor = context?.resources?.getColor(R.color.white) ?: return null
        return LinearItemDecoration(context, LinearLayoutManager.VERTICAL, width, bgColor)
    }
    /**
     * Called from onCreate, so both lateinit fields exist before initViews and loadWaitingList
     * touch them; using them earlier throws.
     */
    private fun initViewModel() {
        mRoomViewModel = ViewModelProviders.of(this)[RoomViewModel::class.java]
        mAdapter = JoinListAdapter()
    }

    private fun initViews() {
        // The swipe gesture turns the spinner on by itself. The retry callbacks below set
        // isRefreshing by hand so every load ends with the same spinner reset.
        mSrl.setOnRefreshListener {
            loadWaitingList()
        }
        // 失败重试
        netErrorView = NetErrorView(context).apply {
            setOnRefreshListener {
                mSrl.isRefreshing = true
                loadWaitingList()
            }
        }

        emptyView = EmptyView(context).apply {
            setOnRefreshListener {
                mSrl.isRefreshing = true
                loadWaitingList()
            }
        }
        mRv.layoutManager = LinearLayoutManager(context)
        val decoration = createItemDecoration()
        if (decoration != null) {
            mRv.addItemDecoration(decoration)
        }
        // Shown by the adapter whenever its data is empty, including after a failed load.
        mAdapter.emptyView = emptyView
        mAdapter.bindToRecyclerView(mRv)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (mAdapter.getItem(position) != null && view.id == R.id.tv_exchange) {
                loadWaitingList()
            }
        }
        // Uses dialog?. because the button belongs to the dialog's content view; if dialog is
        // null, cancel is simply not wired.
        dialog?.findViewById<View>(R.id.tv_join_list_cancle)?.setOnClickListener {
            // 取消上麦
            requestCancelJoin()
        }
    }


    private fun loadWaitingList() {
        // Each call observes a new LiveData with this fragment as owner. The spinner is stopped on
        // every response. On success, a null user list leaves the old rows and title as they are;
        // for example, 3 users fill the title's format slot with 3. On failure the rows are
        // cleared, so the empty view with its retry is shown.
        mRoomViewModel.fetchJoinList(roomId).observe(this) { response ->
            mSrl.isRefreshing = false
            if (response.isOk) {
                val users = response.data.waitingUsers
                if (users != null) {
                    mAdapter.setNewData(users)
                    mTitle.text = String.format(getString(R.string.join_list_title), users.size)
                }
            } else {
                mAdapter.setEmptyView(emptyView)
                mAdapter.setNewData(null)
            }
        }
    }


    private fun requestCancelJoin() {
        // Does nothing when the request fails, and the dialog stays open.
        mRoomViewModel.cancelJoin(roomId).observe(this) { resource ->
            if (resource.isOk) {
                // 通知已取消上麦申请，并关闭弹窗
                EventBus.getDefault().post(SeatOperationEvent(SeatOperationEvent.Operate.JOIN_CANCEL, 0L))
                dismiss()
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Non-null asserted because a dialog fragment has its dialog by this point. The sheet
        // spans the full width, is 520dp tall and sits at the bottom.
        with(dialog!!.window!!) {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(520))
            setGravity(Gravity.BOTTOM)
        }
        initViews()

        loadWaitingList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.dialog_join_list, null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Held in the companion, so every instance reads the value from the latest newInstance
         * call, not one tied to itself.
         */
        private var roomId = 0L

        fun newInstance(roomId: Long): JoinListDialog {
            this.roomId = roomId
            return JoinListDialog()
        }
    }
}
