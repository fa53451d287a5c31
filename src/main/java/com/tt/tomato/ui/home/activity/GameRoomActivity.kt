/*
 * Shows a paged, pull-to-refresh list of anchors for this entertainment room and lets the user
 * open a room or start their own. Data is requested through LudoChessViewModel in pages of 30. The
 * observed LiveData delivers each response to onListLoaded. Every request path sets page and
 * offset before calling getDataList, because onListLoaded reads page to decide between replacing
 * and appending. Room creation goes through StartLiveManager with liveViewModel and the value 5,
 * and permission results are passed back to it with the same values.
 */
package com.tt.tomato.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.ActivityGameRoomBinding
import com.tt.tomato.ktex.setSafeClickListener
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.StartLiveManager
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LiveViewModel
import com.tt.tomato.vm.LudoChessViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 娛樂房 主播列表 页
 */
class GameRoomActivity : BaseActivity() {
    /**
     * Assigned only in createContentView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityGameRoomBinding

    private var adapter: MainLiveAdapter? = null
    /**
     * Zero-based page index; offset is always derived as page * pageSize, so page 2 gives offset
     * 60.
     */
    private var page = 0
    private var offset = 0
    private val pageSize = 30

    private var emptyView: CommonEmptyView? = null
    /**
     * Built on first access, with no locking, and scoped to this activity through
     * ViewModelProviders.of(this).
     */
    private val ludoChessViewModel by lazy(LazyThreadSafetyMode.NONE) { createLudoChessViewModel() }
    private val liveViewModel by lazy(LazyThreadSafetyMode.NONE) { createLiveViewModel() }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GameRoomActivity::class.java)
        }
    }


    private fun createLudoChessViewModel(): LudoChessViewModel {
        return ViewModelProviders.of(this).get(LudoChessViewModel::class.java)
    }


    private fun createLiveViewModel(): LiveViewModel {
        return ViewModelProviders.of(this).get(LiveViewModel::class.java)
    }


    /**
     * Used by the empty view's refresh, so the spinner is set here by hand, and the list restarts
     * from offset 0.
     */
    private fun refreshFirstPage(view: View) {
        binding.refreshLayout.isRefreshing = true
        page = 0
        offset = 0
        ludoChessViewModel.getDataList(offset, pageSize)
    }

    private fun onEmptyOptClick(view: View) {
        createGameRoom()
    }

    /**
     * Refuses to open a room until AgoraTask reports ready.
     */
    private fun enterLiveRoom(list: List<Anchor>, position: Int) {
        if (!AgoraTask.isReady()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        // getOrNull makes a stale or out-of-range position do nothing.
        list.getOrNull(position)?.let {
            TopicSubscriber.subscribeRoom(it.userBase.uid)
            LiveSlideManager.getInstance().page=0
            //设置source
            LiveSlideManager.getInstance().source=19
            // Posts a new ArrayList holding the whole list before starting the player, so
            // subscribers get a snapshot rather than the adapter's live list.
            EventBus.getDefault().post(ArrayList(list))
            startActivity(LivePlayActivity.createIntent(this, position, it))
        }
    }

    private fun createGameRoom() {
        StartLiveManager.startLive(this, liveViewModel, 5)
    }

    private fun onBtnCreateClick(view: View) {
        createGameRoom()
    }

    /**
     * A null response and a response that is not ok are handled the same way: the network error
     * shows, the create button hides and load-more ends.
     */
    private fun onListLoaded(response: BaseResponse<List<Anchor>>?) {
        binding.refreshLayout.isRefreshing = false
        response?.let {
            if (it.isOk) {
                emptyView?.showNoContent()
                emptyView?.optBtn?.visibility = View.VISIBLE

                val newList = it.data
                // Reuses the adapter's own list. It is cleared only for page 0 and appended to
                // otherwise, so a page 1 response adds up to 30 items after the first 30.
                val adapterData = adapter?.data ?: ArrayList()
                if (page == 0) adapterData.clear()
                if (newList != null) adapterData.addAll(newList)
                adapter?.setNewData(adapterData)
                adapter?.disableLoadMoreIfNotFullPage()

                //當前房間數不為0時才顯示btnCreate
                val currentData = adapter?.data
                // The floating create button shows only when rooms exist; with no rooms, the empty
                // view's button offers creation instead.
                if (!currentData.isNullOrEmpty()) binding.btnCreate.visibility = View.VISIBLE
                else binding.btnCreate.visibility = View.GONE
            } else {
                emptyView?.showNetworkError()
                emptyView?.optBtn?.visibility = View.GONE
                adapter?.loadMoreEnd()
            }
        } ?: run {
            emptyView?.showNetworkError()
            emptyView?.optBtn?.visibility = View.GONE
            adapter?.loadMoreEnd()
        }

        // The empty view is attached once, after the first response, so it does not flash before
        // any data arrives.
        if (adapter?.emptyView == null) adapter?.emptyView = emptyView
    }

    /**
     * Does not set isRefreshing, because the swipe gesture that calls it already shows the
     * spinner.
     */
    private fun refreshList() {
        page = 0
        offset = 0
        ludoChessViewModel.getDataList(offset, pageSize)
    }

    /**
     * The page is incremented before the offset is computed, so the first load-more asks for
     * offset 30.
     */
    private fun loadMoreList() {
        page += 1
        offset = page * pageSize
        ludoChessViewModel.getDataList(offset, pageSize)
    }


    override fun initExtras(bundle: Bundle?) {

    }

    /**
     * Matches refreshFirstPage: shows the spinner and requests the first page.
     */
    override fun loadData() {
        binding.refreshLayout.isRefreshing = true
        page = 0
        offset = 0
        ludoChessViewModel.getDataList(offset, pageSize)
    }

    override fun initViews() {
        val title = getString(R.string.game_room)
        setupToolBar(title, binding.toolBarView)
        adapter = MainLiveAdapter()
        binding.rvMain.adapter = adapter

        emptyView = CommonEmptyView(this).also {
            it.setContentGravity(Gravity.CENTER)
            it.optBtn.text = it.context.getString(R.string.create_game_room)
            it.optBtn.setSafeClickListener { v -> onEmptyOptClick(v) }
        }

        binding.btnCreate.setSafeClickListener { v -> onBtnCreateClick(v) }
        adapter?.setOnLoadMoreListener({
            loadMoreList()
        }, binding.rvMain)
        adapter?.setOnItemClickListener { _, view, position ->
            if (!AntiShakeUtil.isAntiShake(view)) {
                adapter?.data?.let { list ->
                    enterLiveRoom(list, position)
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener { refreshList() }
        emptyView?.setOnRefreshListener { this.refreshFirstPage(it) }
        val listLiveData = ludoChessViewModel.getResponseData()
        // Observed with this activity as lifecycle owner, so responses only reach onListLoaded
        // while it is active.
        listLiveData.observe(this) { response -> onListLoaded(response) }
    }


    override fun createContentView(): View {
        binding = ActivityGameRoomBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Content comes from createContentView through view binding rather than a layout id.
     */
    override fun getLayoutId() = -1


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the same liveViewModel and value 5 that createGameRoom uses, so the start-live
        // flow can continue after permissions are granted.
        StartLiveManager.handlePermissionResult(this, liveViewModel, requestCode, grantResults, 5)
    }
}
