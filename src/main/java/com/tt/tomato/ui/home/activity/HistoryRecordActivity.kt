/*
 * Shows the user's watch history in a refreshable list, loaded through HistoryRecordViewModel, and
 * puts an empty view or a network-error view in the adapter when there is nothing to show. Taps on
 * a row's live anchors are turned into one flattened anchor list that is handed to the live
 * player. Follow and avatar taps act on a row's offline anchors. Follow state is kept in step from
 * the view model's follow result and from FollowEvent posts, which the activity receives between
 * registering in initExtras and unregistering in onDestroy.
 */
package com.tt.tomato.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.ActivityHistoryRecordBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.ktex.setOnAntiShakeClickListener
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.home.adapter.HistoryRecordAdapter
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.HistoryRecordViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryRecordActivity : BaseActivity() {
    private lateinit var binding: ActivityHistoryRecordBinding

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity. NONE skips locking, so
     * the first access is expected on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    /**
     * The adapter and both placeholder views stay null until initViews runs, which is why every
     * use below goes through a safe call.
     */
    private var adapter: HistoryRecordAdapter? = null

    private var emptyView: EmptyView? = null

    private var netErrorView: NetErrorView? = null

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.apply {
                startActivity(Intent(this, HistoryRecordActivity::class.java))
            }
        }

        private fun BaseActivity.createViewModel(): HistoryRecordViewModel {
            return ViewModelProviders.of(this).get(HistoryRecordViewModel::class.java)
        }
    }

    override fun getLayoutId(): Int {
        // The screen comes from createContentView through view binding, not from a layout resource
        // id.
        return -1
    }

    override fun createContentView(): View {
        binding = ActivityHistoryRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initExtras(intent: Bundle?) {
        // Registration is paired with the unregister call in onDestroy. EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        val title = getString(R.string.watch_history)
        setupToolBar(title, binding.toolBarView)

        binding.refreshLayout.setColorSchemeResources(R.color.c_5E2EFF)
        // With no item animator, the single-row redraw after a follow change runs without a change
        // animation.
        binding.recyclerView.itemAnimator = null
        adapter = HistoryRecordAdapter().apply {
            bindToRecyclerView(binding.recyclerView)
        }
        binding.refreshLayout.setOnRefreshListener {
            loadHistory()
        }
        // Built detached and attached as the adapter's empty view only when needed. Its retry sets
        // the spinner itself because this reload doesn't come from a pull gesture.
        emptyView = EmptyView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            setOnRefreshListener {
                binding.refreshLayout.isRefreshing = true
                loadHistory()
            }
        }
        netErrorView = NetErrorView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            setOnRefreshListener {
                binding.refreshLayout.isRefreshing = true
                loadHistory()
            }
        }
        // This must run after the adapter is created. Otherwise the safe calls in initListener set
        // no item listeners at all.
        initListener()
        observeViewModel()
    }

    private fun initListener() {
        binding.clearIcon.setOnAntiShakeClickListener {
            val tips = getString(R.string.clear_watch_history_tips)
            val confirm = getString(R.string.verify)
            val confirmDialog = ConfirmDialog().apply {
                setMessage(tips)
                setOkText(confirm)
                setCancelClickListener {
                    dismissAllowingStateLoss()
                }
                setOkClickListener {
                    // The list is emptied locally before the clear request is sent. A failure only
                    // shows a toast and doesn't bring the rows back.
                    emptyView?.apply { adapter?.emptyView = this }
                    adapter?.setNewData(null)
                    dismissAllowingStateLoss()
                    viewModel.clearHistory()
                }
            }
            confirmDialog.show(supportFragmentManager, "cleanHistoryConfirmDialog")
        }
        // position is the row index and itemPosition the index inside that row's liveList. For
        // example, with liveList sizes 2, 3 and 1, tapping row 1 item 2 gives 2 + 2 = 4, the third
        // anchor of row 1 in the flattened list.
        adapter?.setItemClickListener { view, position, itemPosition ->
            if (!AntiShakeUtil.isAntiShake(view)) {
                adapter?.data?.apply {
                    if (isNotEmpty()) {
                        val list = ArrayList<Anchor>()
                        var startPosition = 0
                        forEachIndexed { index, data ->
                            if (position == index) {
                                // This adds the live anchors of all earlier rows, and runs before
                                // the current row's list is appended.
                                startPosition += list.size
                            }
                            data.liveList?.apply {
                                list.addAll(this)
                            }
                        }
                        startPosition += itemPosition
                        if (list.isNotEmpty()) {
                            startLivePlay(list, startPosition)
                        }
                    }
                }
            }
        }
        // Follow taps use the row's closeList, not its liveList. A missing relation counts as not
        // followed, so the tap sends a follow.
        adapter?.setFollowClickListener { view, position, itemPosition ->
            if (!AntiShakeUtil.isAntiShake(view)) {
                adapter?.data?.apply {
                    getOrNull(position)?.closeList?.apply {
                        getOrNull(itemPosition)?.apply {
                            val isFollow = !(relation?.follow() ?: false)
                            viewModel.follow(isFollow, userBase?.uid ?: 0L)
                        }
                    }
                }
            }
        }
        adapter?.setAvatarClickListener { view, position, itemPosition ->
            if (!AntiShakeUtil.isAntiShake(view)) {
                adapter?.data?.apply {
                    getOrNull(position)?.closeList?.getOrNull(itemPosition)?.userBase?.apply {
                        PersonalInfoActivity.start(this@HistoryRecordActivity, uid)
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Success is silent. A failure with no message falls back to the network-unavailable
            // text.
            clearResultLiveData.observe(this@HistoryRecordActivity, { pair ->
                val isSuccess = pair.first
                if (!isSuccess) {
                    val msg = pair.second ?: getString(R.string.network_unavailable)
                    ToastUtil.showShortToast(this@HistoryRecordActivity, msg)
                }
            })
            // The local follow state changes only when the request succeeded, but any message is
            // shown either way.
            followResultLiveData.observe(this@HistoryRecordActivity, { result ->
                val isOk = result.first
                val msg = result.second
                val followEvent = result.third
                if (isOk) {
                    updateFollowState(followEvent)
                }
                msg?.apply {
                    ToastUtil.showShortToast(this@HistoryRecordActivity, this)
                }
            })
        }
    }

    override fun loadData() {
        // The spinner is turned on here because loadHistory only turns it off.
        binding.refreshLayout.isRefreshing = true
        loadHistory()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN_ORDERED delivers on the main thread, always queued, even when posted from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onFollowEvent(event: FollowEvent) {
        updateFollowState(event)
    }

    /**
     * Rows are searched in order, each row's liveList before its closeList. Only the first anchor
     * whose uid matches and that has both userBase and relation is updated, then that row alone is
     * redrawn.
     */
    private fun updateFollowState(event: FollowEvent?) {
        event?.apply {
            adapter?.data?.apply {
                if (isNotEmpty()) {
                    var position = -1
                    // The labelled run lets return@breaking leave forEachIndexed completely. A
                    // return@forEachIndexed would only move on to the next row.
                    run breaking@{
                        forEachIndexed { index, item ->
                            val liveList = item.liveList
                            if (liveList != null) {
                                // 更新自己在播列表关注
                                if (liveList.isNotEmpty()) {
                                    for (anchor in liveList) {
                                        if (anchor.userBase != null && anchor.relation != null && anchor.userBase?.uid == userId) {
                                            anchor.relation?.setFollow(followed)
                                            position = index
                                            return@breaking
                                        }
                                    }
                                }
                            }
                            // 更新其他离线列表关注
                            val closeList = item.closeList
                            if (closeList?.isNotEmpty() == true) {
                                for (anchor in closeList) {
                                    if (anchor.userBase != null && anchor.relation != null && anchor.userBase?.uid == userId) {
                                        anchor.relation?.setFollow(followed)
                                        position = index
                                        return@breaking
                                    }
                                }
                            }
                        }
                    }
                    if (position != -1) {
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private fun startLivePlay(dataList: List<Anchor>, position: Int) {
        // Nothing opens until the engine is ready. The user just gets a toast and can tap again.
        if (!AgoraTask.ensureRteReadyInProcess()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        // An index past the end of the flattened list does nothing.
        val anchor = dataList.getOrNull(position) ?: return
        TopicSubscriber.subscribeRoom(anchor.userBase.uid)
        LiveSlideManager.getInstance().setPage(0)
        LiveSlideManager.getInstance().setSource(18)
        // A fresh ArrayList copy of the whole flattened list is posted before the player activity
        // is started.
        EventBus.getDefault().post(ArrayList(dataList))
        startActivity(LivePlayActivity.newIntent(this, position, anchor))
    }

    private fun loadHistory() {
        // Each call observes the LiveData returned by getWatchHistory for this activity's
        // lifecycle. The spinner is cleared whatever the outcome.
        viewModel.getWatchHistory().observe(this@HistoryRecordActivity, {
            binding.refreshLayout.isRefreshing = false
            if (it.isOk) {
                // A successful response with null data is treated as an empty history, so the
                // empty view is shown.
                val list = it.data?.watchHistoryInfoData ?: emptyList()
                adapter?.setNewData(list)
                if (list.isEmpty()) {
                    emptyView?.apply { adapter?.emptyView = this }
                }
            } else {
                // On failure the old rows are dropped and the error view takes their place, with a
                // retry that reloads.
                adapter?.setNewData(null)
                netErrorView?.apply { adapter?.emptyView = this }
                ToastUtil.showShortToast(this@HistoryRecordActivity, it.code)
            }
        })
    }

}
