/*
 * A bottom dialog, fixed at 262 dp tall, loads seat entries for seatId from RoomViewModel and
 * shows them in a three-column grid. A tap asks the view model to accept the current user into
 * that seat's index, then closes the dialog. newInstance stores seatId, roomId and roomName in
 * companion fields that the instance reads later. onCreate creates the view model and adapter, and
 * onActivityCreated sizes the window, wires the views and starts the first load. Pull-to-refresh
 * and the retry callbacks of both helper views all lead back to loadSeats.
 */
package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.R
import com.tt.tomato.data.model.SeatSelect
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.SeatSelectAdapter
import com.tt.tomato.ui.live.itemdecor.GridItemDecoration
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.vm.RoomViewModel

class SeatSelectDialog : BaseDialog() {

    /**
     * Scoped to this dialog through ViewModelProviders.of(this).
     */
    private lateinit var mRoomViewModel: RoomViewModel
    private lateinit var mAdapter: SeatSelectAdapter
    private val mSrl: SwipeRefreshLayout by bindView(R.id.seat_list_sl_refresh)
    private val mRv: RecyclerView by bindView(R.id.seat_list_rv)
    private val mTitle: AppCompatTextView by bindView(R.id.tv_seat_select_title)
    /**
     * Built in initViews; used as the adapter's placeholder, and attached again whenever a load
     * fails.
     */
    private var emptyView: EmptyView? = null
    private var netErrorView: NetErrorView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        initViewModel()
    }

    private fun initViewModel() {
        mRoomViewModel = ViewModelProviders.of(this).get(RoomViewModel::class.java)
        mAdapter = SeatSelectAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_seat_select, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(262))
        window.setGravity(Gravity.BOTTOM)
        initViews()
        // Runs after initViews, so the refresh layout, adapter and empty view are ready when the
        // observer fires.
        loadSeats()
    }

    private fun loadSeats() {
        // Each call observes the LiveData returned for seatId, tied to this fragment's lifecycle;
        // the spinner is stopped whatever the outcome.
        mRoomViewModel.fetchSeatInfo(seatId).observe(this, Observer { response ->
            mSrl.isRefreshing = false
            if (response.isOk) {
                // Show nine seats when more than eight are returned, six when more than five
                (response.data as List<SeatSelect>?)?.let {
                    // For example, 12 seats show the first 9 and 7 show 6, filling whole rows of
                    // the 3-column grid. With 5 or fewer, all of them are shown.
                    if (it.size > 8) {
                        // subList gives a view over the response list rather than a new list.
                        mAdapter.setNewData(it.subList(0, 9))
                    } else if (it.size > 5) {
                        mAdapter.setNewData(it.subList(0, 6))
                    } else {
                        mAdapter.setNewData(it)
                    }
                }
            } else {
                // On failure the empty view is attached again and the data cleared, so the
                // placeholder and its retry action show.
                mAdapter.emptyView = emptyView
                mAdapter.setNewData(null)
            }
        })
    }

    private fun initViews() {

        mSrl.setOnRefreshListener { loadSeats() }

        netErrorView = NetErrorView(context).apply {
            setOnRefreshListener {
                // Retry turns the spinner on by hand because no swipe gesture started it;
                // loadSeats turns it off when the response arrives.
                mSrl.isRefreshing = true
                loadSeats()
            }
        }

        emptyView = EmptyView(context).apply {
            setOnRefreshListener {
                mSrl.isRefreshing = true
                loadSeats()
            }
        }

        mRv.layoutManager = GridLayoutManager(context, 3)
        mRv.addItemDecoration(GridItemDecoration(0, 0, DensityUtil.dpToPx(44), 3))
        // Set before any data is loaded, so a grid with no seats shows the placeholder.
        mAdapter.emptyView = emptyView
        mAdapter.bindToRecyclerView(mRv)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val seatSelect = mAdapter.getItem(position) as SeatSelect? ?: return@OnItemClickListener
            // Sends the seat's own index field, not its grid position.
            requestSeat(seatSelect.index)
        }
        // The title resource is formatted with roomName and parsed as HTML, so markup in the
        // string is rendered.
        mTitle.text = Html.fromHtml(resources.getString(R.string.seat_select_title, roomName))
    }

    private fun requestSeat(index: Int) {
        // Sends seatId, the current user's uid, roomId and the chosen index; the dialog closes
        // once a response arrives, whether or not it is OK.
        mRoomViewModel.acceptJoin(seatId, UserManager.getInstance().user.uid, roomId, index)
            .observe(this, Observer { response ->
                if (response.isOk) {
                }
                dismiss()
            })
    }

    companion object {
        /**
         * These fields are shared by every instance: newInstance overwrites them, and initViews,
         * loadSeats and requestSeat read them.
         */
        private var seatId: Long = 0

        private var roomId: Long = 0

        private var roomName: String? = null

        fun newInstance(seatId: Long, roomId: Long, roomName: String): SeatSelectDialog {
            Companion.seatId = seatId
            Companion.roomId = roomId
            Companion.roomName = roomName
            return SeatSelectDialog()
        }
    }
}
