/*
 * Runs the game center screen: a header with the user's avatar, bean and point balances, a ranking
 * of active players, a popular games list, and a row of room-type tabs above a list of game live
 * rooms. loadData fires four GameViewModel requests, and observeViewModel handles their LiveData
 * results. The game-type result builds the tabs in setRoomTypes, which selects one tab and
 * requests its rooms; the rooms result fills the room list through updateAnchorList. The user-info
 * result also decides whether to open the check-in web page by itself. Pull-to-refresh reloads
 * everything, onRestart and an EventBus event reload user info, and tapping a room opens
 * LivePlayActivity with the whole room list.
 */
package com.tt.tomato.ui.game

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.ActivityGameHomeBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setOnSingleClickListener
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.game.adapter.PopularGameAdapter
import com.tt.tomato.ui.game.dialog.ActivePlayerListDialog
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.ui.widget.toolbar.checkResponse
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.AppUtil
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.StartLiveManager
import com.tt.tomato.util.TimeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.eventbus.MessageEvent
import com.tt.tomato.vm.LiveViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameHomeActivity : BaseActivity() {

    private lateinit var binding: ActivityGameHomeBinding

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    /**
     * Unsynchronized lazy init is enough here because the view models are only touched from UI
     * callbacks of this activity: clicks, LiveData observers and MAIN_ORDERED EventBus delivery.
     */
    private val gameViewModel: GameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GameViewModel::class.java)
    }
    private val liveViewModel: LiveViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(LiveViewModel::class.java)
    }
    private var popularGameAdapter: PopularGameAdapter? = null

    private var liveAdapter: MainLiveAdapter? = null
    private var emptyView: CommonEmptyView? = null

    /**
     * Fetched on first use by either the user-info observer or isDailyDialogDue, then kept for the
     * activity's lifetime.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Shared by every room-type button that setRoomTypes creates. It is built in initListeners, so
     * it must exist before the first game-type result arrives.
     */
    private var roomTypeClickListener: View.OnClickListener? = null

    private fun initView() {
        val title = getString(R.string.game_center)
        binding.toolBar.setWhiteStyle()
        setupToolBar(title, binding.toolBar)
        popularGameAdapter = PopularGameAdapter(this)
        binding.gameList.adapter = popularGameAdapter
        liveAdapter = MainLiveAdapter()
        binding.gameRoomList.adapter = liveAdapter
    }

    private fun initListeners() {
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        binding.beanText.setOnSingleClickListener {
            startActivity(WalletActivity.createIntent(this, false))
        }
        binding.pointsText.setOnSingleClickListener {
            startActivity(GameLevelActivity.createIntent(this))
        }
        binding.taskIcon.setOnSingleClickListener {
            startActivity(GameTaskActivity.createIntent(this))
        }
        binding.signIcon.setOnSingleClickListener {
            // Same emulator rule as the automatic check-in page in the user-info observer: on an
            // emulator, check-in is refused with a toast instead of opening the page.
            if (AppUtil.isEmulator()) {
                ToastUtil.showShortToast(R.string.emulator_check_in_tips)
                return@setOnSingleClickListener
            }
            PageRouter.openUrlInActivity(this, buildSignPageUrl())
        }
        binding.rankIcon.setOnSingleClickListener {
        }
        binding.morePlayerText.setOnSingleClickListener {

            // The first three players are shown by playerRankView; the dialog gets the rest. For
            // example, with 5 players it receives indices 3 and 4, copied into a new ArrayList.
            // The button is only made visible when the list has more than 3 entries.
            val playerList = gameViewModel.gamePlayersLiveData.value?.data

            playerList?.let {
                ActivePlayerListDialog.newInstance(playerList.subList(3, it.size).let { ArrayList(it) })
                    .show(supportFragmentManager, ActivePlayerListDialog::class.simpleName)
            }

        }
        binding.moreGameText.setOnSingleClickListener {
            startActivity(GameListActivity.createIntent(this))
        }
        roomTypeClickListener = View.OnClickListener {
            // The tag is the tab's position, set when setRoomTypes creates the button. A missing
            // or non-Int tag is ignored.
            val index = it.tag as? Int
            index?.let {
                selectRoomType(index)
            }
        }
        binding.createGameRoomIcon.setOnSingleClickListener {
            // The 3 passed here must match the 3 passed to checkPermissionResult in
            // onRequestPermissionsResult, so a permission grant resumes the same kind of live
            // start.
            StartLiveManager.startLive(this, liveViewModel, 3)
        }
        popularGameAdapter?.setOnItemClickListener { _, _, position ->
            popularGameAdapter?.getItem(position)?.apply {
                PageRouter.openUrlInActivity(this@GameHomeActivity, deeplink)
            }
        }
        liveAdapter?.setOnItemClickListener { _, view, position ->
            if (!AntiShakeUtil.isFastClick(view)) {
                liveAdapter?.apply {
                    data?.let {
                        playAnchor(it, position)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Order matters. The adapters must exist before listeners attach to them, and listeners
        // and observers must be set before loadData, which BaseActivity calls next, delivers results.
        initView()
        initListeners()
        observeViewModel()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initTitleBar() {
        // On API 34 and above the toolbar no longer relies on fitsSystemWindows. It is padded
        // manually by the status bar height so its content sits below the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.toolBar.fitsSystemWindows = false
            binding.toolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        super.initTitleBar()
    }

    override fun createContentView(): View {
        binding = ActivityGameHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: MessageEvent) {
        // Reloads user info only. Its observer then refreshes the avatar and balances and re-runs
        // the check-in decision.
        if (event.type == EventType.ON_WEB_VIEW_DIALOG_DISMISS) {
            gameViewModel.getUserInfo()
        }
    }

    override fun loadData() {
        gameViewModel.getUserInfo()
        gameViewModel.getGamePlayers()
        gameViewModel.getPopularGames()
        gameViewModel.getGameTypes()
    }

    /**
     * Reuses existing tab buttons by position, creates buttons for new positions, removes surplus
     * ones, restores the previous selection by text, and then loads rooms for the chosen tab. An
     * empty list clears all tabs and shows the "no content" empty state instead.
     */
    private fun setRoomTypes(typeList: List<String>) {
        val isEmpty = typeList.isEmpty()
        if (isEmpty) {
            binding.roomTypeGroup.removeAllViews()
            updateAnchorList(false, emptyList())
            return
        }

        // 有多少个item child
        val childCount = binding.roomTypeGroup.childCount
        // 当前选中的
        val selectedType: String? = if (binding.roomTypeGroup.childCount != 0) {
            var selectedText: String? = null
            for (index in 0 until binding.roomTypeGroup.childCount) {
                val child = binding.roomTypeGroup.getChildAt(index)
                if (child is RadioButton && child.isChecked) {
                    selectedText = child.text.toString()
                    break
                }
            }
            selectedText
        } else {
            null
        }

        typeList.forEachIndexed { index, type ->
            if (index < childCount) {
                val child = binding.roomTypeGroup.getChildAt(index)
                if (child is RadioButton) {
                    child.text = type
                }
            } else {
                val newCategoryView = RadioButton(this).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            DensityUtil.dpToPx(24),
                        )
                    gravity = Gravity.CENTER
                    setPadding(DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), 0)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.selector_color_s_white_n_c1,
                        ),
                    )
                    setBackgroundResource(R.drawable.selector_game_room_type_bg)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Removes the default radio circle, so the selector background and text color
                    // alone show the checked state.
                    setButtonDrawable(null)
                    // Each created tab gets its own distinct view id.
                    id = View.generateViewId()
                }
                newCategoryView.text = type
                newCategoryView.tag = index
                newCategoryView.setOnClickListener(roomTypeClickListener)
                binding.roomTypeGroup.addView(newCategoryView)
            }
        }

        // Example: old tabs [A, B, C] and new list [B, D]. Children 0 and 1 are relabeled B and D,
        // and one view (C) is removed from position 2.
        if (childCount > typeList.size) {
            // 移除多余未显示的
            binding.roomTypeGroup.removeViews(typeList.size, childCount - typeList.size)
        }

        // 使用之前选中的
        var targetIndex = -1
        if (!selectedType.isNullOrEmpty()) {
            typeList.forEachIndexed { index, type ->
                if (targetIndex == -1 && type == selectedType) {
                    targetIndex = index
                    return@forEachIndexed
                }
            }
        }
        // If nothing was selected before or the old type is gone, the first tab is used.
        if (targetIndex == -1) {
            targetIndex = 0
        }
        val child = binding.roomTypeGroup.getChildAt(targetIndex)
        if (child is RadioButton) {
            child.isChecked = true
        }
        // Setting isChecked does not fire the button's click listener, so rooms are requested
        // explicitly here.
        selectRoomType(targetIndex)
    }

    private fun observeViewModel() {
        // Each of the first three observers ends the refresh spinner and loading state, because
        // any of the three requests may be the last to finish.
        gameViewModel.userInfoLiveData.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            dismissLoading()
            checkResponse(response)
            val userInfo = response?.data
            binding.avatar.loadImage(this, userInfo?.avatar ?: "")
            val jewel = userInfo?.jewel ?: 0L
            binding.beanText.text = NumberFormater.formatCompactDecimal(jewel)
            val score = userInfo?.gameScore ?: 0L
            binding.pointsText.text = NumberFormater.formatCompactDecimal(score)
            // Automatic opening is skipped when the user has already checked in or the device is
            // an emulator. Otherwise the sign page opens when isDailyDialogDue returns true, and
            // the current time is stored.
            if (userInfo?.checkIn == true){
                return@observe
            }
            if (AppUtil.isEmulator()) {
                return@observe
            }
            if (sharedPreferences == null) {
                sharedPreferences = CommonSharedPreUtils.getCommonPreferences()
            }
            if (isDailyDialogDue()) {
                val url = buildSignPageUrl()
                PageRouter.openUrlInActivity(this, url)
                sharedPreferences?.apply {
                    CommonSharedPreUtils.setDailyDialogTime(this, TimeUtil.getNow())
                }
            }

        }
        gameViewModel.gamePlayersLiveData.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            dismissLoading()
            checkResponse(response)
            val players = response?.data

            binding.playerRankView.setData(players)

            // Matches the morePlayerText click handler, which lists the players after the first
            // three.
            if ((players?.size ?: 0) > 3) {
                binding.morePlayerText.visibility = View.VISIBLE
            } else {
                binding.morePlayerText.visibility = View.GONE
            }

        }

        gameViewModel.popularGamesLiveData.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            dismissLoading()
            checkResponse(response)
            val list = response?.data
            // A null or empty result hides the game list and shows the empty-game icon and text. A
            // non-empty result reverses both.
            if (list.isNullOrEmpty()) {
                binding.gameList.visibility = View.GONE
                binding.emptyGameView.visibility = View.VISIBLE
                binding.emptyGameView.setIconAndText(
                    R.drawable.icon_empty_game,
                    getString(R.string.no_other_games),
                ).show()
                return@observe
            }
            binding.gameList.visibility = View.VISIBLE
            binding.emptyGameView.visibility = View.GONE
            popularGameAdapter?.setNewData(list)
        }
        gameViewModel.gameTypesLiveData.observe(this) { response ->
            checkResponse(response)
            // A failed or empty response becomes an empty list, which makes setRoomTypes clear the
            // tabs.
            val list = response?.data ?: emptyList()
            setRoomTypes(list)
        }
        gameViewModel.gameRoomsLiveData.observe(this) { response ->
            val hasError = !checkResponse(response)
            val list = response?.data ?: emptyList()
            updateAnchorList(hasError, list)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        StartLiveManager.checkPermissionResult(
            this@GameHomeActivity,
            liveViewModel,
            requestCode,
            grantResults,
            3,
        )
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes balances and check-in state when the user returns from another activity, such
        // as the wallet or the sign page.
        gameViewModel.getUserInfo()
    }

    private fun updateAnchorList(hasError: Boolean, anchors: List<Anchor>) {

        // The empty view is created once and attached to the adapter. Later calls only switch its
        // state between network error and no content.
        liveAdapter?.setNewData(anchors)
        if (anchors.isEmpty()) {
            if (emptyView == null) {
                emptyView = CommonEmptyView(this)
                liveAdapter?.setEmptyView(emptyView)
            }
            if (hasError) {
                emptyView?.showNetworkError()
            } else {
                emptyView?.showNoContent()
            }
            // When the list is empty, the create-room icon is shown.
            binding.createGameRoomIcon.visibility = View.VISIBLE
        }

    }

    private fun selectRoomType(index: Int) {
        // Reads the same list that was passed to setRoomTypes, so tab positions line up with list
        // indexes. An index outside that list shows the error empty state instead of requesting
        // rooms.
        val selectedType = gameViewModel.gameTypesLiveData.value?.data?.getOrNull(index)
        if (selectedType == null) {
            updateAnchorList(true, emptyList())
            return
        }
        gameViewModel.getGameRoomsByType(selectedType)
    }

    private fun playAnchor(list: List<Anchor>, index: Int) {
        // Playback is refused with a toast while AgoraTask is not initialized yet.
        if (!AgoraTask.isInitialized()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        val item = list.getOrNull(index) ?: return
        TopicSubscriber.subscribeRoom(item.userBase.uid)
        LiveSlideManager.getInstance().setPage(0)
        LiveSlideManager.getInstance().setSource(20)
        // A sticky copy of the whole list is posted, and the tapped position and item are passed
        // in the intent.
        EventBus.getDefault().postSticky(ArrayList(list))
        val intent = LivePlayActivity.createIntent(this, index, item)
        startActivity(intent)
    }

    private fun isDailyDialogDue(): Boolean {
        if (sharedPreferences == null) {
            sharedPreferences = CommonSharedPreUtils.getCommonPreferences()
        }
        val time = sharedPreferences?.let {
            // If preferences are unavailable or nothing is stored, time is 0 and the check below
            // is positive. Example: today's start is 1,000,000 and the stored time is 900,000, so
            // the duration is 100,000 and the page is due. With a stored time of 1,200,000 the
            // duration is negative, so it is not due.
            CommonSharedPreUtils.getShowGameCheckInLastTimes(it)
        } ?: 0L
        // Due once a day: only when the page was last opened before today's start.
        val duration = TimeUtil.getTodayStartMillis() - time
        return duration > 0
    }

    // 签到url
    private fun buildSignPageUrl(): String {
        val path = BaseUrlManager.getH5BaseUrl() +
            "/task-center/game_center_sign/index.html?imei=" +
            AppUtil.getImei(MainApplication.getInstance())
        return "ttlive://alphaview?url=$path"
    }

    companion object {
        /**
         * Explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GameHomeActivity::class.java)
        }
    }

}
