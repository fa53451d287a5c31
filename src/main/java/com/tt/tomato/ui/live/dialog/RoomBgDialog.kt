/*
 * Shows the room background shop as a bottom-sheet grid of StoreItems and lets the user use, stop
 * using, buy or renew one. ShopViewModel loads the store list. The item currently in use is
 * pre-selected, and tapping a cell makes it selectedItem. Two buttons act on selectedItem: the
 * apply button runs handleItemClick and the renewal button opens RoomBgPayDialog. Each successful
 * change clears the selection, reloads the list and, unless fromLive, posts a RoomBgEvent carrying
 * the icon to show.
 */
package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.StoreItem
import com.tt.tomato.event.RoomBgBuyEvent
import com.tt.tomato.event.RoomBgEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.RoomBgAdapter
import com.tt.tomato.ui.live.itemdecor.GridItemDecoration
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.DateUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.ShopViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBgDialog : BaseDialog() {

    companion object {

        /**
         * These values travel in each instance's arguments, so every dialog keeps its own and
         * they survive recreation.
         */
        private const val KEY_IS_OWNER = "isOwner"
        private const val KEY_FROM_LIVE = "fromLive"
        private const val KEY_UID = "uid"
        private const val KEY_ROOM_ID = "roomId"

        /**
         * The getters below read these arguments back, falling back to false or 0 when the bundle
         * is missing.
         */
        fun newInstance(roomId: Long, uid: Long, fromLive: Boolean, isOwner: Boolean): RoomBgDialog {
            val args = Bundle()
            args.putLong(KEY_ROOM_ID, roomId)
            args.putLong(KEY_UID, uid)
            args.putBoolean(KEY_FROM_LIVE, fromLive)
            args.putBoolean(KEY_IS_OWNER, isOwner)
            return RoomBgDialog().apply { arguments = args }
        }
    }

    private val isOwner: Boolean get() = arguments?.getBoolean(KEY_IS_OWNER) ?: false
    private val fromLive: Boolean get() = arguments?.getBoolean(KEY_FROM_LIVE) ?: false
    private val uid: Long get() = arguments?.getLong(KEY_UID) ?: 0
    private val roomId: Long get() = arguments?.getLong(KEY_ROOM_ID) ?: 0

    private val mSrl by bindView<SwipeRefreshLayout>(R.id.sl_room_bg)
    private val mRv by bindView<RecyclerView>(R.id.rv_room_bg)
    private val mRenewal by bindView<AppCompatTextView>(R.id.tv_room_bg_renewal)
    private val mApply by bindView<AppCompatTextView>(R.id.tv_room_bg_apply)

    private lateinit var mAdapter: RoomBgAdapter
    private lateinit var mShopViewModel: ShopViewModel

    private var netErrorView: NetErrorView? = null
    private var emptyView: EmptyView? = null

    /**
     * The item both buttons act on; updateButtons sets it and resetSelection clears it, and while
     * it is null both button clicks do nothing.
     */
    private var selectedItem: StoreItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        // Runs in onCreate so the ViewModel and adapter exist before onActivityCreated binds views
        // and starts loading.
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_room_bg, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to full width and 347dp tall, pinned to the bottom; dialog!! throws if
        // the fragment runs without a dialog.
        dialog!!.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(347))
            setGravity(Gravity.BOTTOM)
        }
        // Views and the adapter's empty view must be bound before loadStoreItems delivers data
        // into the adapter.
        initViews()
        loadStoreItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        EventBus.getDefault().register(this)
        mShopViewModel = ViewModelProviders.of(this).get(ShopViewModel::class.java)
        mAdapter = RoomBgAdapter()
    }

    private fun initViews() {
        // The listeners read selectedItem at click time, so they always act on the latest
        // selection.
        dialog?.findViewById<View>(R.id.tv_room_bg_renewal)?.setOnClickListener {
            showPayDialog(selectedItem)
        }

        dialog?.findViewById<View>(R.id.tv_room_bg_apply)?.setOnClickListener {
            handleItemClick(selectedItem)
        }

        mSrl.setOnRefreshListener { loadStoreItems() }

        netErrorView = NetErrorView(context).apply {
            setOnRefreshListener { v ->
                mSrl.isRefreshing = true
                loadStoreItems()
            }
        }
        // Its refresh action shows the spinner itself, since the reload starts from the empty view
        // rather than a pull gesture.
        emptyView = EmptyView(context).apply {
            setOnRefreshListener { v ->
                mSrl.isRefreshing = true
                loadStoreItems()
            }
        }

        mRv.layoutManager = GridLayoutManager(context, 4)
        mRv.addItemDecoration(GridItemDecoration(0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(10), 4))
        mAdapter.apply {
            setEmptyView(this@RoomBgDialog.emptyView)
            bindToRecyclerView(mRv)
            // payIfSelected must run before updateButtons replaces selectedItem, or the code
            // comparison would always match the tapped item.
            setOnItemClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position) as StoreItem?
                item?.let {
                    payIfSelected(it)
                    mAdapter.selectItem(position)
                    updateButtons(it)
                }
            }
        }
    }

    /**
     * A tap opens the pay dialog only when something is already selected, the tapped item costs
     * jewels, and both share the same price code, e.g. a second tap on a selected paid item.
     */
    private fun payIfSelected(it: StoreItem) {
        //再次付费
        if (selectedItem != null && it.price.jewel > 0
            && it.price.code == selectedItem!!.price.code) {
            showPayDialog(it)
        }
    }

    /**
     * Observes with this fragment as lifecycle owner, and any response stops the spinner. On
     * success, in-use flags are applied before setNewData binds them. A failure shows the empty
     * view with no data, while a success with null items leaves the list unchanged.
     */
    private fun loadStoreItems() {
        mShopViewModel.roomBgStore().observe(this) { response ->
            mSrl.isRefreshing = false

            if (response.isOk) {
                response.data?.storeItems?.let { itemList ->
                    selectUsedItems(itemList)
                    mAdapter.setNewData(itemList)
                }
            } else {
                mAdapter.setEmptyView(emptyView)
                mAdapter.setNewData(null)
            }
        }
    }

    /**
     * Each in-use item becomes UI-selected and the selection; if several are in use, the last one
     * ends up in selectedItem.
     */
    private fun selectUsedItems(it: Iterable<StoreItem>) {
        it.forEach { storeItem ->
            if (storeItem.use()) {
                storeItem.setUiSelected(storeItem.use())
                updateButtons(storeItem)
            }
        }
    }

    /**
     * Buys by price code and multiple. On success it clears the selection and reloads so the grid
     * shows the server state; on failure it only toasts the response code.
     */
    private fun buyItem(it: StoreItem) {
        mShopViewModel
            .buyRoomBg(it.price.code, it.price.multiple)
            .observe(this) { response ->
                if (response.isOk) {
                    if (!fromLive) {
                        EventBus.getDefault().post(RoomBgEvent(isOwner, it.icon))
                    }
                    resetSelection()
                    loadStoreItems()
                } else {
                    ToastUtil.showShortToast(context, response.code)
                }
            }
    }

    /**
     * An in-use item is always toggled off. A paid item opens the pay dialog if expired, else
     * toggles. A free item toggles only when its remaining time is non-negative with a day count
     * of at least 5. Any other case, e.g. an item already expired, buys it.
     */
    private fun handleItemClick(it: StoreItem?) {
        it?.let {
            when {
                it.use() -> toggleUse(it)
                it.price.jewel > 0 -> {
                    if (it.expireTime < System.currentTimeMillis()) {
                        showPayDialog(it)
                    } else {
                        toggleUse(it)
                    }
                }
                it.expireTime - System.currentTimeMillis() >= 0
                    && DateUtil.getDayCount(it.expireTime - System.currentTimeMillis()) >= 5 -> {
                    toggleUse(it)
                }
                else -> buyItem(it)
            }
        }
    }

    /**
     * Does nothing for null; otherwise it shows the pay dialog as a child fragment so it shares
     * this dialog's lifetime.
     */
    private fun showPayDialog(it: StoreItem?) {
        it?.let {
            RoomBgPayDialog
                .newInstance(roomId, uid, isOwner, it)
                .show(childFragmentManager, "RoomBgPayDialog")
        }
    }

    /**
     * Requests the opposite of use(). A success posts an empty icon if use() is true, else the
     * item's icon. Both outcomes reset and reload so the buttons never keep a stale item.
     */
    private fun toggleUse(it: StoreItem) {
        mShopViewModel.useRoomBg(it.price.code, !it.use()).observe(this@RoomBgDialog) { response ->
            if (response.isOk) {
                if (!fromLive) {
                    EventBus.getDefault().post(RoomBgEvent(isOwner, if (it.use()) "" else it.icon))
                }
                resetSelection()
                loadStoreItems()
            } else {
                ToastUtil.showShortToast(context, response.code)
                resetSelection()
                loadStoreItems()
            }
        }
    }

    /**
     * For a paid item, expireTime must be strictly after now to offer renewal and use/cancel;
     * otherwise apply reads buy. Free items never show renewal.
     */
    private fun updateButtons(it: StoreItem) {
        selectedItem = it

        mApply.visibility = View.VISIBLE
        when {
            it.price.jewel > 0 -> {
                if (it.expireTime > System.currentTimeMillis()) {
                    mRenewal.visibility = View.VISIBLE
                    mApply.text = getString(if (it.use()) R.string.cancel else R.string.use)
                    mApply.setTextColor(resources.getColor(if (it.use()) R.color.c_7A7A7A else R.color.c_FFFFFF))
                    mApply.setBackgroundResource(if (it.use()) R.drawable.shape_round_f2f4fa else R.drawable.shape_round_1a94fe)
                } else {
                    mRenewal.visibility = View.GONE
                    mApply.text = getString(R.string.buy)
                    mApply.setTextColor(resources.getColor(R.color.c_FFFFFF))
                    mApply.setBackgroundResource(R.drawable.shape_round_ff8900)
                }
            }
            else -> {
                mRenewal.visibility = View.GONE
                mApply.text = getString(if (it.use()) R.string.cancel else R.string.use)
                mApply.setTextColor(resources.getColor(if (it.use()) R.color.c_7A7A7A else R.color.c_FFFFFF))
                mApply.setBackgroundResource(if (it.use()) R.drawable.shape_round_f2f4fa else R.drawable.shape_round_1a94fe)
            }
        }
    }

    /**
     * Hides both buttons, so nothing is actionable until the user taps a cell again or the reload
     * finds an in-use item.
     */
    private fun resetSelection() {
        selectedItem = null
        mRenewal.visibility = View.GONE
        mApply.visibility = View.GONE
    }

    /**
     * Handled on the main thread. A completed purchase reloads the list and, outside live,
     * announces the icon of whatever was selected when the event arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onRoomBgEvent(it: RoomBgBuyEvent) {
        if (it.bought) {
            loadStoreItems()
            if (!fromLive && selectedItem != null) {
                EventBus.getDefault().post(RoomBgEvent(isOwner, selectedItem!!.icon))
            }
        }
    }
}
