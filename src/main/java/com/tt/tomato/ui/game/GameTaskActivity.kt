/*
 * Shows the player's game points, level and task list, and lets the player start a task's target
 * or claim its reward. Every reload (first load, pull-to-refresh, returning to the screen, a
 * claimed reward) goes through gameViewModel.getGameTaskDetail. The observed
 * gameTaskDetailLiveData then feeds handleTaskResult, which fills the header and the adapter.
 * Claiming calls getGameTaskReward, and handleRewardResult shows a dialog and requests the detail
 * again. createContentView must assign binding before initViews runs, and initView must create the
 * adapter before bindListeners registers its item listener.
 */
package com.tt.tomato.ui.game

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.GameLevel
import com.tt.tomato.data.model.GameTaskDetailEntity
import com.tt.tomato.data.model.GameTaskRewardEntity
import com.tt.tomato.data.model.TaskRedirect
import com.tt.tomato.databinding.ActivityGameTaskBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setSafeClickListener
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.game.dialog.ReceivedTaskAwardDialog
import com.tt.tomato.ui.game.adapter.GameTaskAdapter
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.ui.widget.toolbar.checkResponse
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.StartLiveManager
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.LiveViewModel

class GameTaskActivity : BaseActivity() {
    private lateinit var binding: ActivityGameTaskBinding

    /**
     * The lazy delegate has no synchronization on first access; both view models are only reached
     * from lifecycle callbacks and view or LiveData handlers here.
     */
    private val liveViewModel: LiveViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(LiveViewModel::class.java)
    }

    private val gameViewModel: GameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GameViewModel::class.java)
    }

    /**
     * Nullable until initView sets it; bindListeners reaches it through ?., so the item listener
     * would be skipped silently if the order changed.
     */
    private var adapter: GameTaskAdapter? = null

    /**
     * Built the first time an empty task list arrives, then attached to the adapter once and
     * reused.
     */
    private var emptyView: CommonEmptyView? = null

    /**
     * Makes the same StartLiveManager call as the createLudo branch; it is passed as the callback
     * to jumpLudoRoom.
     */
    private fun startLiveFromTask(activity: GameTaskActivity) {
        StartLiveManager.startLive(activity, liveViewModel, 5)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GameTaskActivity::class.java)
        }
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    /**
     * The order matters: initView creates the adapter that bindListeners attaches to, and
     * observers are added last.
     */
    override fun initViews() {
        initView()
        bindListeners()
        observeViewModel()
    }

    private fun initView() {
        setupToolBar(
            activity = this,
            title = getString(R.string.game_task),
            toolbar = binding.toolBarView
        )
        adapter = GameTaskAdapter()
        binding.rvMain.adapter = adapter

    }

    /**
     * Retries by going through loadData, so the loading indicator shows again.
     */
    private fun onEmptyViewClick(activity: GameTaskActivity, view: View) {
        activity.loadData()
    }

    /**
     * Refetches silently, without showLoading, whenever the activity comes back from the stopped
     * state, for example after a launched screen closes.
     */
    override fun onRestart() {
        super.onRestart()
        gameViewModel.getGameTaskDetail()
    }

    override fun initTitleBar() {
        // On API 34 and above, the toolbar stops fitting system windows and instead gets top
        // padding equal to the status bar height. This is done before the base handling runs.
        if (Build.VERSION.SDK_INT >= 34) {
            binding.toolBarView.fitsSystemWindows = false
            binding.toolBarView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        super.initTitleBar()
    }


    /**
     * The content view comes from view binding in createContentView rather than from a layout id.
     */
    override fun getLayoutId(): Int = -1
    override fun createContentView(): View {
        binding = ActivityGameTaskBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initExtras(bundle: Bundle?) {
    }

    private fun bindListeners() {
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // Opens the level screen only once a loaded detail has a non-empty level; before the first
        // response the value is null and the click does nothing.
        binding.clLevel.setSafeClickListener { it ->
            val value = gameViewModel.gameTaskDetailLiveData.value
            val gameLevel = value?.data?.gameLevel
            if (!gameLevel.isNullOrEmpty()) {
                startActivity(GameLevelActivity.createIntent(this))
            }
        }
        // The lambda's adapter parameter shadows the field, so this.adapter is used. getOrNull
        // turns a stale position into a null task instead of an exception.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_go -> {
                    val task = this.adapter?.data?.getOrNull(position)
                    // A task with a null redirect falls into the empty branch and does nothing.
                    when (task?.redirect) {
                        TaskRedirect.createLudo -> {
                            StartLiveManager.startLive(
                                this,
                                liveViewModel,
                                5
                            )
                        }

                        TaskRedirect.ludo -> {
                            // The lambda starts a live through startLiveFromTask; jumpLudoRoom
                            // decides whether and when it is invoked.
                            gameViewModel.jumpLudoRoom {
                                startLiveFromTask(this)
                            }
                        }

                        TaskRedirect.gameCenter -> {
                            startActivity(GameHomeActivity.createIntent(this))
                        }

                        null -> {

                        }
                    }
                }

                R.id.btn_get -> {
                    val task = this.adapter?.data?.getOrNull(position)
                    // A task without an id cannot be claimed and is skipped.
                    task?.id?.let {
                        gameViewModel.getGameTaskReward(it)
                    }
                }
            }
        }
    }

    private fun onRefresh() {
        gameViewModel.getGameTaskDetail()
    }


    private fun observeViewModel() {
        gameViewModel.run {
            gameTaskDetailLiveData.observe(this@GameTaskActivity) { handleTaskResult(it) }
            gameTaskRewardLiveData.observe(this@GameTaskActivity) { handleRewardResult(it) }
        }
    }

    /**
     * Runs for failed or null responses too, so every field falls back: points show 0, and the
     * level and image fall back to an empty string.
     */
    private fun handleTaskResult(response: BaseResponse<GameTaskDetailEntity>?) {
        dismissLoading()
        binding.refreshLayout.isRefreshing = false
        val success = checkResponse(response)
        val result = response?.data
        binding.tvPoints.text = (result?.gameScore ?: 0L).toString()
        val level = result?.gameLevel ?: ""
        binding.tvLevel.text = level
        binding.ivLevel.loadImage(
            this,
            result?.gameLeveImg ?: ""
        )
        // For example, a king-level result with doneKingTask 2 and kingTask 5 shows "(2/5)";
        // missing counts show "(0/0)".
        if (level == GameLevel.King.level) {
            binding.clKingTask.visibility = View.VISIBLE
            val doneKingTask = result?.doneKingTask ?: 0
            val kingTask = result?.kingTask ?: 0
            binding.tvKingTaskCount.text = "($doneKingTask/${kingTask})"
        } else {
            binding.clKingTask.visibility = View.GONE
        }
        val data = result?.gameCenterTaskList ?: emptyList()
        if (data.isEmpty()) {
            if (emptyView == null) {
                emptyView = CommonEmptyView(this).apply {
                    setOnClickListener {
                        onEmptyViewClick(this@GameTaskActivity, it)
                    }
                }
                adapter?.setEmptyView(emptyView)
            }
            // A successful response with no tasks shows the no-content state; a failed check shows
            // the network error state.
            if (success) {
                emptyView?.showNoContent()
            } else {
                emptyView?.showNetworkError()
            }
        }
        // Runs even for an empty list, so rows from an earlier load are cleared when a reload
        // fails.
        adapter?.setNewData(data)

    }

    private fun handleRewardResult(response: BaseResponse<GameTaskRewardEntity>?) {
        // Nothing happens on failure. On success, the dialog shows the reward (0 if absent) and
        // the detail is reloaded so the claimed task and points update.
        if (checkResponse(response)) {
            val result = response?.data
            ReceivedTaskAwardDialog.newInstance(result?.reward ?: 0L).show(
                supportFragmentManager,
                ReceivedTaskAwardDialog::class.simpleName
            )
            gameViewModel.getGameTaskDetail()
        }
    }


    override fun loadData() {
        // Paired with dismissLoading at the start of handleTaskResult.
        showLoading()
        gameViewModel.getGameTaskDetail()
    }

    /**
     * The base title bar is off because the toolbar from the binding is set up in initView.
     */
    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission results to StartLiveManager with the same final argument used when
        // starting the live, so the live flow can continue after the user answers.
        StartLiveManager.handlePermissionResult(
            this,
            liveViewModel,
            requestCode,
            grantResults,
            5
        )
    }
}
