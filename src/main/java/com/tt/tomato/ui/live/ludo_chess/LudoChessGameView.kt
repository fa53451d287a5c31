/*
 * Shows a live room's ludo game panel. While the game is waiting it shows player slots and
 * role-specific buttons, and once the game is ready or open it shows an embedded game web page.
 * The host pushes in room and owner ids, seats and game snapshots. Each updateGameData call works
 * out the viewer's role, re-evaluates the auto-start timer, refreshes buttons and slots and
 * switches between placeholder and web page by game status. User actions are sent to the view
 * model with callbacks that go through handleBaseResponse for error dialogs and toasts. The web
 * view is created on first use, driven through evaluateJavascript and JavaScript interfaces, and
 * destroyed on detach together with the timer and the event bus registration.
 */
package com.tt.tomato.ui.live.ludo_chess

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.tt.im.util.LogUtils
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.analytics.event.AnalyticsEvent
import com.tt.tomato.appstartup.startup.ThreadUtils
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.ShowGiftPanelEvent
import com.tt.tomato.data.model.ShowProfileEvent
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigChangeEntity
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity
import com.tt.tomato.data.model.ludo_chess.LudoStartFailEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.WidgetLudoChessGameBinding
import com.tt.tomato.databinding.WidgetLudoChessGamePlayerItemBinding
import com.tt.tomato.event.SeatOperationEvent
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setOnClick
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.js.JsAndroid
import com.tt.tomato.ui.js.JsBridge
import com.tt.tomato.ui.js.JsLudoBridge
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog
import com.tt.tomato.ui.live.dialog.InviteAudienceDialog
import com.tt.tomato.ui.live.ludo_chess.dialog.LudoChessConfigDialog
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.ui.webview.WebViewDownLoadListener
import com.tt.tomato.ui.webview.WebViewHelper
import com.tt.tomato.ui.widget.CommonChooseDialog
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.FixedWebView
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.FragmentUtil
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.PermissionUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.eventbus.EventService
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.eventbus.MessageEvent
import com.tt.tomato.vm.LudoChessViewModel
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The EventBus registration made in init stays in place from construction until
 * onDetachedFromWindow, so a sticky invite can arrive before any room data is set.
 */
class LudoChessGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * FrameLayout.
     */
    internal val binding: WidgetLudoChessGameBinding =
        WidgetLudoChessGameBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Zero means not yet set; handleStickyInvite waits for a non-zero roomId, and isRoomOwner,
     * hasOwnerSeat and the owner badge in refreshPlayerSlots all compare against ownerId.
     */
    private var roomId = 0L
    private var ownerId = 0L
    /**
     * Private copy of the room's seat list; joinGame scans it to pick a target seat and
     * hasOwnerSeat searches it for the owner.
     */
    private val seats = mutableListOf<SeatDto>()
    /**
     * Latest game snapshot from updateGameData; role checks, scene, fee and the game URL are all
     * read from it, so they reflect only the last update.
     */
    private var gameEntity: LudoChessEntity? = null
    /**
     * Changed only by applyGameStatus, which returns early on an equal value, so page switches
     * happen once per transition.
     */
    private var gameStatus = LudoChessEntity.GameStatus.wait
    /**
     * Receives the previous status on each transition in applyGameStatus.
     */
    private var lastGameStatus = LudoChessEntity.GameStatus.wait
    /**
     * Null until createWebView runs or setWebView hands one in; cleared again when the renderer
     * dies or the view detaches.
     */
    private var webView: FixedWebView? = null

    /**
     * With a view already set here, showGameWeb skips createWebView and loads the game URL into
     * this instance.
     */
    internal fun setWebView(view: FixedWebView) {
        webView = view
    }
    /**
     * A FROM_ROOM_INVITE event held by onStickyMessageEvent until handleStickyInvite can act on
     * it.
     */
    private var stickyEvent: MessageEvent? = null
    /**
     * One shared Runnable instance, so the one posted in onGameDataChanged can later be matched
     * and removed by removeCallbacks.
     */
    private val mAutoStartRunnable by lazy(LazyThreadSafetyMode.NONE) { Runnable { startGame() } }
    /**
     * Null until the first updateGameData; applyRolePerspective compares against it to skip
     * unchanged roles, and updateGameInfo and onStartGameFailed branch on it.
     */
    private var rolePerspective: RolePerspective? = null
    /**
     * True until the page first reports full progress; showPlaceholder sets it back. While false,
     * progress below 100 (for example during a refresh reload) does not bring the loading
     * animation back.
     */
    private var webLoading = true
    /**
     * Tracks the last sound_SDK call so the more menu offers the opposite choice; reset to true by
     * showGameWeb, showPlaceholder and the refresh item.
     */
    private var musicEnabled = true
    /**
     * Every server request goes through viewModel?., so nothing is sent while it is null.
     */
    var viewModel: LudoChessViewModel? = null
    /**
     * Shared by createWebView; only the renderer-gone case is overridden, and all other page
     * handling keeps WebViewClient defaults.
     */
    internal val mWebViewClient by lazy(LazyThreadSafetyMode.NONE) {
        object : WebViewClient() {
            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail
            ): Boolean {
                // Destroys and drops the dead view so the next showGameWeb builds a fresh one via
                // createWebView.
                if (webView != null) {
                    WebViewHelper.destroyWebView(webView)
                    webView = null
                }
                // Returning true tells WebView the app handled the renderer loss, so the app
                // process itself is not ended.
                return true
            }
        }
    }

    // 点击空位：房主未参与游戏时加入游戏
    private val playerClickListener = View.OnClickListener { v ->
        val index = v.tag as? Int ?: return@OnClickListener
        // Tapping a slot only matters for a room owner who is not yet a player; everyone else's
        // taps do nothing.
        if (!isPlayerInGame()) {
            val playerEntity = gameEntity?.playerList?.getOrNull(index)
            // Joins only when the tapped slot has no player entry, e.g. owner taps slot 2 while
            // playerList holds two players.
            if (playerEntity == null && isRoomOwner()) {
                joinGame()
            }
        }
    }

    // 踢人 / 退出游戏
    private val kickClickListener = View.OnClickListener { v ->
        val index = v.tag as? Int ?: return@OnClickListener
        // The tag is the slot index set in initPlayerSlots, matched to the same index in
        // playerList; empty slots return here.
        val playerEntity = gameEntity?.playerList?.getOrNull(index) ?: return@OnClickListener
        val fragmentActivity =
            ActivityManager.getInstance().top as? FragmentActivity ?: return@OnClickListener
        // Decides between the quit flow (own slot) and the kick flow (another player's slot).
        val isSelf = playerEntity.userId == UserManager.getInstance()?.user?.uid
        if (isRoomOwner()) {
            // The owner tapping the icon on their own slot gets the owner-specific quit
            // confirmation, which calls leaveGame on OK.
            if (isSelf) {
                val dialog = ConfirmDialog.newInstance(true)
                dialog.setMessage(fragmentActivity.getString(R.string.anchor_quit_ludo_chess_game))
                dialog.okClickListener = View.OnClickListener {
                    dialog.dismissAllowingStateLoss()
                    leaveGame()
                }
                dialog.cancelClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
                dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
                return@OnClickListener
            }
            // With a null name the message gets an empty name and highlightText skips it because
            // the text is empty.
            val userName = playerEntity.userName ?: ""
            val tips = fragmentActivity.getString(R.string.room_owner_kick_out_player_tips, userName)
            val span = SpannableStringBuilder(tips)
            // Colors every occurrence of the name in the tip with the fixed highlight color.
            highlightText(span, userName, Color.parseColor("#1A94FE"))
            val dialog = ConfirmDialog.newInstance(true)
            dialog.setMessage(span)
            dialog.okText = fragmentActivity.getString(R.string.kick_out)
            dialog.okClickListener = View.OnClickListener {
                // Missing ids fall back to 0 for both the kicked user and the scene.
                val kickUserId = playerEntity.userId ?: 0L
                val scene = gameEntity?.scene ?: 0
                // The dialog is dismissed right away; the server result only surfaces through
                // handleBaseResponse as an error dialog or toast.
                viewModel?.kickOutPlayer(roomId, kickUserId, scene) { response ->
                    handleBaseResponse(response)
                }
                Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_kick_player_click"))
                dialog.dismissAllowingStateLoss()
            }
            dialog.cancelClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
            dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
            return@OnClickListener
        }
        // A non-owner may only remove themselves; a tap on another player's icon falls through
        // with no effect.
        if (isSelf) {
            val dialog = ConfirmDialog.newInstance(true)
            dialog.setMessage(fragmentActivity.getString(R.string.quit_ludo_chess_game))
            dialog.okText = fragmentActivity.getString(R.string.leave_game)
            dialog.okClickListener = View.OnClickListener {
                dialog.dismissAllowingStateLoss()
                leaveGame()
            }
            dialog.cancelClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
            dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
        }
    }

    // 房主邀请观众加入游戏
    private val inviteClickListener = View.OnClickListener { v ->
        if (!AntiShakeUtil.isFastClick(v) && isRoomOwner()) {
            val fragmentActivity =
                ActivityManager.getInstance().top as? FragmentActivity ?: return@OnClickListener
            val dialog = InviteAudienceDialog.newInstance(roomId, InviteRoomType.ludoRoom)
            dialog.show(fragmentActivity.supportFragmentManager, "InviteAudienceDialog")
        }
    }

    init {
        // Registering this early makes any pending sticky invite deliver at construction, before
        // roomId is known.
        EventBus.getDefault().register(this)
        // Builds the four slots before click listeners are bound; refreshPlayerSlots relies on
        // these children existing.
        initPlayerSlots()
        bindClickListeners()
    }

    /**
     * 更新房间ID和群主ID
     */
    fun setRoomAndOwner(roomId: Long?, ownerId: Long?) {
        // Null ids become 0; this should run before updateGameData, since role, slot badges and
        // kick icons all read ownerId.
        this.roomId = roomId ?: 0L
        this.ownerId = ownerId ?: 0L
        // 房间创建者显示切换按钮，其他人隐藏
        binding.tvSwitch.visibility = if (isRoomOwner()) View.VISIBLE else View.GONE
    }

    /**
     * 更新座位
     */
    fun setSeats(seatsList: List<SeatDto>?) {
        // Copies the contents into the private list; a null argument leaves it empty, so
        // hasOwnerSeat returns false and joinGame targets seat -1.
        seats.clear()
        seatsList?.let { seats.addAll(it) }
    }

    /**
     * 更新游戏信息
     */
    fun updateGameData(entity: LudoChessEntity?) {
        // onGameDataChanged runs after gameEntity is replaced, so isFirstSeatSelf() inside it
        // reads the new player list, while oldEntity and newEntity are passed in explicitly.
        val oldEntity = gameEntity
        gameEntity = entity
        onGameDataChanged(oldEntity, entity)

        // 根据当前的视角身份更新 UI
        val newPerspective = getRolePerspective()
        // Role is computed after gameEntity is replaced, so it reflects the new player list.
        LogUtil.logWarning(TAG, "updateGameData rolePerspective = $newPerspective")
        // Applied before updateGameInfo, which branches on the stored rolePerspective.
        applyRolePerspective(newPerspective)

        // 更新游戏信息
        updateGameInfo(entity)
        refreshPlayerSlots()

        // 根据游戏状态进行相应的房间切换
        entity?.ludoGameStatus?.let { applyGameStatus(it) }

        // 有房间信息移除默认占位背景
        if (entity != null) {
            // On the first non-null data, the static placeholder image is swapped for the
            // placeholder panel, unless the game card is already showing.
            if (binding.ivPlaceholder.visibility == View.VISIBLE
                && binding.cvGame.visibility == View.GONE
            ) {
                binding.flPlaceholder.visibility = View.VISIBLE
            }
            binding.ivPlaceholder.visibility = View.GONE
        }
        // Runs last so isGameOpenOrReady sees the status just applied.
        handleStickyInvite()
    }

    /**
     * 显示游戏流程相关弹窗
     */
    fun showMessageDialog(message: String) {
        // Single OK button dialog; nothing is shown if the top activity is not a FragmentActivity.
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        val dialog = ConfirmDialog.newInstance(true)
        dialog.setCancelVisible(false)
        dialog.setMessage(message)
        dialog.okText = fragmentActivity.getString(R.string.ok)
        dialog.okClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
        dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
    }

    /**
     * Room owner and temporary owner see the failure reason; the temporary owner and players also
     * get the recharge dialog when they are the user who lacked balance; audience sees nothing.
     */
    fun onStartGameFailed(fail: LudoStartFailEntity) {
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        when (rolePerspective) {
            RolePerspective.RoomOwner, RolePerspective.TempGameOwner -> {
                val dialog = ConfirmDialog.newInstance(true)
                dialog.setCancelVisible(false)
                dialog.title = fragmentActivity.getString(R.string.start_game_fail)
                dialog.setMessage(fail.msg ?: "")
                dialog.okText = fragmentActivity.getString(R.string.ok)
                dialog.okClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
                dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
                if (rolePerspective == RolePerspective.TempGameOwner) {
                    showBalanceFailDialog(fail, fragmentActivity)
                }
            }

            RolePerspective.Player -> {
                showBalanceFailDialog(fail, fragmentActivity)
            }

            else -> {}
        }
    }

    /**
     * Acts only when the failure names the current user and its code is F_BALANCE; e.g.
     * fail.userId 42 with current uid 42 shows the dialog, uid 7 shows nothing.
     */
    private fun showBalanceFailDialog(fail: LudoStartFailEntity, fragmentActivity: FragmentActivity) {
        val currentUser = UserManager.getInstance()?.user ?: return
        val user = currentUser.uid
        if (fail.userId == null || fail.userId != user) return
        if (fail.code == "F_BALANCE") {
            val dialog = DiamondInsufficientDialog()
            dialog.setCancelListener { dialog.dismissAllowingStateLoss() }
            dialog.setRechargeListener {
                // Opens the wallet from the dialog, then dismisses it.
                dialog.startActivity(WalletActivity.createIntent(fragmentActivity, false))
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(fragmentActivity.supportFragmentManager, "DiamondInsufficientDialog")
        }
    }

    /**
     * 显示修改提示
     */
    fun showConfigChangeDialog(change: LudoChessConfigChangeEntity) {
        // Shows who changed the game config, with name, mode, fee and player count highlighted; OK
        // accepts by marking this user ready.
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        val name = change.userName ?: ""
        // getModeName turns the mode code into its display label, the same label updateGameInfo
        // uses for tvMode.
        val mode = LudoChessConfigEntity.getModeName(change.ludoMode)
        val fee = change.ludoFee?.toString() ?: ""
        val num = change.ludoNum?.toString() ?: ""
        val raw = context.getString(R.string.ludo_mode_change_tips)
        // The resource string is expected to take four string arguments in this order: name, mode,
        // fee, count.
        val fullText = String.format(raw, name, mode, fee, num)
        val span = SpannableStringBuilder(fullText)

        val color = Color.parseColor("#1A94FE")
        // Each value is colored at every place it appears in the full text; empty values are
        // skipped.
        highlightText(span, name, color)
        highlightText(span, mode, color)
        highlightText(span, fee, color)
        highlightText(span, num, color)

        val dialog = ConfirmDialog.newInstance(true)
        dialog.setMessage(span)
        dialog.okClickListener = View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            // Confirming is treated as agreeing to play under the new config, so the user is
            // marked ready.
            readyGame()
        }
        dialog.cancelClickListener = View.OnClickListener {
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
    }

    /**
     * 房间是否正在游戏
     */
    fun isGameOpen(): Boolean {
        // Only the open status counts; ready does not.
        return gameStatus == LudoChessEntity.GameStatus.open
    }

    /**
     * 是否可以中断（关闭+退出）游戏
     */
    fun canSurrender(): Boolean {
        // Example: a listed player who is not ready while status is ready gets false; once the
        // game is open any listed player gets true.
        return isPlayerInGame() && (isCurrentUserReady() || isGameOpen())
    }

    /**
     * 是否参与游戏且游戏正在进行
     */
    fun canStartGame(): Boolean {
        // True only while the game is open and the current user is in playerList.
        return isPlayerInGame() && isGameOpen()
    }

    /**
     * Asks the user to confirm leaving; if a web view exists, the page is told to surrender before
     * the callback runs.
     */
    fun confirmExit(callback: ExitLudoCallback) {
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        val dialog = ConfirmDialog.newInstance(true)
        dialog.setMessage(fragmentActivity.getString(R.string.player_exit_game_room_tips))
        dialog.okText = fragmentActivity.getString(R.string.ok)
        dialog.cancelClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
        dialog.okClickListener = View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            // Captured before the coroutine so a later webView reset cannot change which view
            // receives the call.
            val startedWebView = webView
            if (startedWebView == null) {
                callback.onExit()
            } else {
                // viewModelScope runs on the main dispatcher, as WebView calls require;
                // evaluateJavascript is asynchronous, so onExit does not wait for the page. With a
                // null viewModel, onExit runs without the surrender call.
                viewModel?.viewModelScope?.launch {
                    startedWebView.evaluateJavascript("javascript:surrender_SDK()", null)
                    callback.onExit()
                } ?: callback.onExit()
            }
        }
        dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
    }

    @SuppressLint("SetTextI18n")
    private fun updateGameInfo(entity: LudoChessEntity?) {
        // Only the two owner roles have a start button; its enabled state follows
        // entity.isReady(), with 0.6 alpha as the disabled look.
        val starter = rolePerspective
        when (starter) {
            RolePerspective.RoomOwner -> {
                if (entity?.isReady() == true) {
                    binding.tvStart.isEnabled = true
                    binding.tvStart.alpha = 1f
                } else {
                    binding.tvStart.isEnabled = false
                    binding.tvStart.alpha = 0.6f
                }
            }

            RolePerspective.TempGameOwner -> {
                // The temporary owner plays too, so they get the ready toggle as well as their own
                // start button.
                setReadyStyle(isCurrentUserReady())
                if (entity?.isReady() == true) {
                    binding.tvTempStart.isEnabled = true
                    binding.tvTempStart.alpha = 1f
                } else {
                    binding.tvTempStart.isEnabled = false
                    binding.tvTempStart.alpha = 0.6f
                }
            }

            RolePerspective.Player -> setReadyStyle(isCurrentUserReady())
            else -> {}
        }
        // Missing fee shows as 0 in compact form.
        binding.tvFee.text =
            NumberFormater.formatCompactDecimal(entity?.ludoFee ?: 0L)
        binding.tvMode.text =
            LudoChessConfigEntity.getModeName(entity?.ludoMode)
        if (entity?.isReady() == true) {
            binding.tvWaitTip.text = context.getString(R.string.wait_to_start)
        } else {
            binding.tvWaitTip.text = context.getString(R.string.wait_for_the_player)
        }
        // Count comes from playerList size, while the target count defaults to 4 when ludoNum is
        // missing.
        binding.tvPlayerCount.text = (entity?.playerList?.size ?: 0).toString()
        binding.tvNum.text = (entity?.ludoNum ?: 4).toString()
    }

    /**
     * The button text doubles as state: tvReady's click handler compares it to game_ready to
     * choose readyGame or cancelReady, so text and action stay in sync only through this method.
     */
    private fun setReadyStyle(isReady: Boolean) {
        if (isReady) {
            binding.tvReady.text = context.getString(R.string.game_cancel_ready)
            binding.tvReady.setBackgroundResource(R.drawable.shape_bg_white_40_r8)
        } else {
            binding.tvReady.text = context.getString(R.string.game_ready)
            binding.tvReady.setBackgroundResource(R.drawable.shape_bg_ff67df_c64fff_r8)
        }
    }

    /**
     * Style changes only after the server confirms, so a failed request leaves the button offering
     * ready again.
     */
    private fun readyGame() {
        val userId = UserManager.getInstance()?.user?.uid ?: 0L
        val scene = gameEntity?.scene ?: 0
        viewModel?.playerReady(roomId, userId, scene) { response ->
            handleBaseResponse(response)
            if (response != null && response.isOk) {
                setReadyStyle(true)
            }
        }
        Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_prepare_game_click"))
    }

    /**
     * Mirror of readyGame; on success the button offers ready again.
     */
    private fun cancelReady() {
        val userId = UserManager.getInstance()?.user?.uid ?: 0L
        val scene = gameEntity?.scene ?: 0
        viewModel?.playerCancelReady(roomId, userId, scene) { response ->
            handleBaseResponse(response)
            if (response != null && response.isOk) {
                setReadyStyle(false)
            }
        }
    }

    /**
     * Requires camera and microphone permission; when missing, it requests them with request code
     * 100 and returns without sending the join.
     */
    private fun joinGame() {
        val topActivity = ActivityManager.getInstance().top ?: return
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (!PermissionUtil.arePermissionsGranted(topActivity, permissions)) {
            PermissionUtil.requestPermissions(topActivity, permissions, 100)
            return
        }
        (topActivity as? BaseActivity)?.showLoading()

        val roomId = roomId
        val playerId = UserManager.getInstance()?.user?.uid ?: 0L
        val scene = gameEntity?.scene ?: 0
        val fee = gameEntity?.ludoFee ?: 0L
        var playerSeat: Int? = null
        var firstEmpty: Int? = null
        var firstClosed: Int? = null
        // Seat 0 is skipped. The user's own seat is preferred, then the first open empty seat,
        // then the first closed empty seat, otherwise -1. Example: seat 1 closed, seat 2 empty,
        // seat 3 holds the user gives 3; without the user, 2; with only seat 1, 1.
        seats.forEachIndexed { index, seat ->
            // 跳过 0 位置
            if (index == 0) return@forEachIndexed
            val user = seat.user
            val seatItem = seat.seat
            if (user == null) {
                // Empty seats whose close() is true are kept only as the last fallback.
                if (seatItem.close()) {
                    if (firstClosed == null) {
                        firstClosed = index
                    }
                } else if (firstEmpty == null) {
                    firstEmpty = index
                }
            } else if (user.uid == playerId) {
                playerSeat = index
            }
        }
        val targetSeat = playerSeat ?: firstEmpty ?: firstClosed ?: -1
        // On success a JOIN_GAME seat event with the chosen index is posted before the response
        // handler runs, so the seat UI can follow the join.
        viewModel?.joinGame(roomId, playerId, scene, fee, targetSeat) { response ->
            if (response != null && response.isOk) {
                val event = SeatOperationEvent(SeatOperationEvent.Operate.JOIN_GAME, 0L)
                event.setSeatIndex(targetSeat)
                EventBus.getDefault().post(event)
            }
            handleBaseResponse(response)
            (topActivity as? BaseActivity)?.dismissLoading()
        }
        Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_join_game_click"))
    }

    /**
     * 退出游戏
     */
    private fun leaveGame() {
        // Sends the owner id along with the leaving user; every value falls back to 0 when
        // missing.
        val roomId = roomId
        val userId = UserManager.getInstance()?.user?.uid ?: 0L
        val ownerId = ownerId
        val scene = gameEntity?.scene ?: 0
        viewModel?.cancelJoinGame(roomId, userId, ownerId, scene) { response ->
            handleBaseResponse(response)
        }
    }

    /**
     * Success returns silently. F_BALANCE opens the recharge dialog; any other failure toasts the
     * server message, or network_error when the response is null. Nothing shows if no
     * FragmentActivity is on top.
     */
    internal fun handleBaseResponse(response: BaseResponse<*>?) {
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        if (response != null && response.isOk) {
            return
        }
        if (response?.code == ResponseCode.F_BALANCE) {
            val dialog = DiamondInsufficientDialog()
            dialog.setCancelListener { dialog.dismissAllowingStateLoss() }
            dialog.setRechargeListener {
                dialog.startActivity(WalletActivity.createIntent(fragmentActivity, false))
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(fragmentActivity.supportFragmentManager, "DiamondInsufficientDialog")
            return
        }
        val msg = response?.message ?: fragmentActivity.getString(R.string.network_error)
        ToastUtil.showToast(fragmentActivity, msg)
    }

    /**
     * 开始游戏
     */
    private fun startGame() {
        // Reached from both start buttons and from the auto-start runnable after the timer
        // expires.
        viewModel?.startGame(roomId, gameEntity?.scene ?: 0) { response: BaseResponse<Any>? ->
            handleBaseResponse(
                response
            )
        }
        // Uses the same tag that bindClickListeners gives LudoChessConfigDialog, so an open config
        // dialog closes when the game starts.
        if (isRoomOwner()) {
            // 开始游戏的时候，关闭配置弹窗
            val top = ActivityManager.getInstance().top
            if (top is FragmentActivity) {
                FragmentUtil.dismissActivityDialogsByTag(top, "LudoChessConfigDialog")
            }
        }
        // Logged when the request is sent, not when it succeeds.
        gameEntity?.let {
            Analytics.getInstance().logEvent(
                AnalyticsEvent(
                    "Ludo_start_game_click", bundleOf(
                        "mode" to it.ludoMode,
                        "fee" to it.ludoFee,
                        "num" to it.ludoNum,
                        "playerCount" to (it.playerList?.size ?: 0)
                    )
                )
            )
        }
    }

    private fun initPlayerSlots() {
        // The loading animation is prepared once here; onProgressChanged plays and hides it.
        binding.pagLoading.setPath("assets://pag/pag_web_loading.pag")
        binding.pagLoading.setRepeatCount(0)
        // Always four slots regardless of ludoNum; slot i shows playerList[i].
        repeat(4) {
            val slotBinding = WidgetLudoChessGamePlayerItemBinding.inflate(
                LayoutInflater.from(context),
                binding.llPlayers,
                false
            )
            // The index tag is read by playerClickListener and kickClickListener; the invite
            // listener needs no index.
            slotBinding.clPlayer.tag = it
            slotBinding.clPlayer.setOnClickListener(playerClickListener)
            slotBinding.ivKickOut.tag = it
            slotBinding.ivKickOut.setOnClickListener(kickClickListener)
            slotBinding.tvInvite.setOnClickListener(inviteClickListener)
            binding.llPlayers.addView(slotBinding.root)
        }
    }

    /**
     * Redraws every slot from playerList; a missing entry is an empty slot.
     */
    private fun refreshPlayerSlots() {
        val slotCount = binding.llPlayers.childCount
        if (slotCount == 0) return
        val isOwner = isRoomOwner()
        val currentUserId = UserManager.getInstance()?.user?.uid
        repeat(slotCount) { index ->
            val playerEntity = gameEntity?.playerList?.getOrNull(index)
            // A missing child ends the whole refresh, not just this slot.
            val slotView = binding.llPlayers.getChildAt(index) ?: return
            val nameView = slotView.findViewById<AppCompatTextView>(R.id.tv_name)
            val avatarView = slotView.findViewById<AppCompatImageView>(R.id.iv_avatar)
            val kickView = slotView.findViewById<AppCompatImageView>(R.id.iv_kick_out)
            val readyView = slotView.findViewById<AppCompatTextView>(R.id.tv_ready)
            val inviteView = slotView.findViewById<AppCompatTextView>(R.id.tv_invite)
            if (playerEntity == null) {
                nameView.text = context.getString(R.string.waiting_for_players)
                avatarView.setImageResource(R.drawable.icon_audio_game_player_empty)
                readyView.visibility = View.GONE
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                kickView.visibility = View.GONE
                // Empty slots offer invites only to the room owner, matching the owner check in
                // inviteClickListener.
                inviteView.visibility = if (isOwner) View.VISIBLE else View.GONE
            } else {
                nameView.text = playerEntity.userName ?: ""
                avatarView.loadImage(context, playerEntity.avatar ?: "")
                readyView.visibility = View.VISIBLE
                inviteView.visibility = View.GONE
                // The room owner's entry gets the owner badge at the end side.
                if (playerEntity.userId == ownerId) {
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_audio_game_anchor,
                        0
                    )
                } else {
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Ready players get an icon with no text; others get the unready label.
                if (playerEntity.isReady()) {
                    readyView.text = ""
                    readyView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_audio_game_ready,
                        0
                    )
                } else {
                    readyView.text = context.getString(R.string.game_unready)
                    readyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The owner sees the icon on every filled slot, and other users only on their own,
                // matching the branches in kickClickListener.
                if (isOwner || playerEntity.userId == currentUserId) {
                    kickView.visibility = View.VISIBLE
                } else {
                    kickView.visibility = View.GONE
                }
            }
        }
    }

    private fun bindClickListeners() {
        // An empty listener makes the placeholder clickable, so taps on it do not reach views
        // below.
        binding.ivPlaceholder.setOnClickListener { }

        // 切换语音游戏
        binding.tvSwitch.setOnClick {
            // Needs game data to prefill the dialog; only the room owner can open it.
            val entity = gameEntity ?: return@setOnClick
            if (isRoomOwner()) {
                ActivityManager.getInstance().top?.let { topActivity ->
                    if (topActivity is FragmentActivity) {
                        val dialog = LudoChessConfigDialog.newInstance(
                            LudoChessConfigEntity(
                                roomId,
                                entity.ludoMode,
                                entity.ludoFee,
                                entity.ludoNum
                            )
                        )
                        dialog.setConfirmCallback(object : LudoChessConfigDialog.ConfirmCallback {
                            override fun onConfirm(config: LudoChessConfigEntity) {
                                // The dialog hands back the edited config, and it is sent as is;
                                // errors go to handleBaseResponse.
                                viewModel?.updateGameConfig(config) { response ->
                                    handleBaseResponse(response)
                                }
                            }
                        })
                        dialog.show(topActivity.supportFragmentManager, "LudoChessConfigDialog")
                        Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_change_mode_click"))
                    }
                }
            }
        }

        // 开始游戏
        binding.tvStart.setOnClick {
            // Owner start; enabled only while the game reports ready (see updateGameInfo).
            startGame()
        }

        // 临时房主开始游戏
        binding.tvTempStart.setOnClick {
            // Temporary owner start, using the same request as the owner.
            startGame()
        }

        // 关闭游戏
        binding.tvFinish.setOnClick {
            val topActivity = ActivityManager.getInstance().top ?: return@setOnClick
            if (topActivity !is FragmentActivity) return@setOnClick
            val dialog = ConfirmDialog.newInstance(true)
            dialog.setMessage(topActivity.getString(R.string.confirm_ludo_chess_game))
            // The dialog is dismissed in the server callback, so it stays up until the close
            // request answers.
            dialog.okClickListener = View.OnClickListener {
                val vm = viewModel
                if (vm != null) {
                    val scene = gameEntity?.scene ?: 0
                    vm.closeGame(roomId, scene) { response: BaseResponse<Any>? ->
                        dialog.dismissAllowingStateLoss()
                        if (response != null && response.isOk) {
                            // Success toast reports the room switching back to audio.
                            ToastUtil.showShortToast(topActivity.getString(R.string.change_to_audio_room_success))
                        } else {
                            handleBaseResponse(response)
                        }
                    }
                }
                // Logged on every OK tap, whatever the outcome.
                Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_end_game_click"))
            }
            dialog.cancelClickListener = View.OnClickListener {
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(topActivity.supportFragmentManager, "ConfirmDialog")
        }

        // 加入房间
        binding.tvJoin.setOnClick {
            joinGame()
        }

        // 准备/取消准备
        binding.tvReady.setOnClick {
            // Decision rests on the label set by setReadyStyle.
            if (binding.tvReady.text == context.getString(R.string.game_ready)) {
                readyGame()
            } else {
                cancelReady()
            }
        }

        // 更多按钮
        binding.ivGameMore.setOnClick {
            // Refresh is always offered; music, rules and surrender only while the game is open,
            // and surrender only for players.
            val topActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return@setOnClick
            val options = mutableListOf<String>()
            val refreshString = topActivity.getString(R.string.ludo_refresh)
            options.add(refreshString)
            if (gameStatus == LudoChessEntity.GameStatus.open) {
                val musicOptionString = topActivity.getString(
                    if (musicEnabled) R.string.ludo_close_music else R.string.ludo_enable_music
                )
                options.add(musicOptionString)
                val illustrateString = topActivity.getString(R.string.ludo_illustrate)
                options.add(illustrateString)
                if (isPlayerInGame()) {
                    val surrenderString = topActivity.getString(R.string.ludo_surrender)
                    options.add(surrenderString)
                }
            }
            // Choices are matched by label text against the same resources, so each label must be
            // distinct.
            CommonChooseDialog.newInstance(options).apply {
                onItemSelected = { index ->
                    val selected = options[index]
                    when (selected) {
                        topActivity.getString(R.string.ludo_refresh) -> {
                            // While open, reloading the page resets sound to on; in other statuses
                            // refresh just shows the placeholder.
                            if (gameStatus == LudoChessEntity.GameStatus.open) {
                                musicEnabled = true
                                webView?.reload()
                            } else {
                                showPlaceholder()
                            }
                        }

                        topActivity.getString(R.string.ludo_close_music) -> {
                            musicEnabled = false
                            webView?.evaluateJavascript("javascript:sound_SDK(false)") { }
                        }

                        topActivity.getString(R.string.ludo_enable_music) -> {
                            musicEnabled = true
                            webView?.evaluateJavascript("javascript:sound_SDK(true)") { }
                        }

                        topActivity.getString(R.string.ludo_illustrate) -> {
                            webView?.evaluateJavascript("javascript:rule_SDK()") { }
                        }

                        topActivity.getString(R.string.ludo_surrender) -> {
                            webView?.evaluateJavascript("javascript:surrender_SDK()") { }
                        }
                    }
                }
            }.show(topActivity.supportFragmentManager, "CommonChooseDialog")
        }
    }

    /**
     * Skips unchanged roles, so visibility is set only on transitions; the join button's enabled
     * state, alpha and text are reset only when becoming Audience.
     */
    private fun applyRolePerspective(rp: RolePerspective) {
        if (rolePerspective == rp) return
        rolePerspective = rp
        when (rp) {
            RolePerspective.RoomOwner -> {
                binding.tvFinish.visibility = View.VISIBLE
                binding.tvStart.visibility = View.VISIBLE
                binding.tvJoin.visibility = View.GONE
                binding.tvReady.visibility = View.GONE
                binding.tvTempStart.visibility = View.GONE
            }

            RolePerspective.TempGameOwner -> {
                binding.tvFinish.visibility = View.GONE
                binding.tvStart.visibility = View.GONE
                binding.tvJoin.visibility = View.GONE
                binding.tvReady.visibility = View.VISIBLE
                binding.tvTempStart.visibility = View.VISIBLE
            }

            RolePerspective.Player -> {
                binding.tvFinish.visibility = View.GONE
                binding.tvStart.visibility = View.GONE
                binding.tvJoin.visibility = View.GONE
                binding.tvReady.visibility = View.VISIBLE
                binding.tvTempStart.visibility = View.GONE
            }

            RolePerspective.Audience -> {
                binding.tvFinish.visibility = View.GONE
                binding.tvStart.visibility = View.GONE
                binding.tvJoin.visibility = View.VISIBLE
                binding.tvReady.visibility = View.GONE
                binding.tvTempStart.visibility = View.GONE
                binding.tvJoin.isEnabled = true
                binding.tvJoin.alpha = 1f
                binding.tvJoin.text = context.getString(R.string.audio_game_join)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createWebView() {
        // The top activity, possibly null, is given to two bridges; the web view itself is built
        // on the application context.
        val topActivity = ActivityManager.getInstance().top as? FragmentActivity
        val view = FixedWebView(MainApplication.getInstance())
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.isVerticalScrollBarEnabled = false
        WebViewHelper.addWebView(binding.flWebContainer, view, 0)
        WebViewHelper.configureSettings(view)
        // Disables the cache so each load fetches the page again.
        view.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        val jsCallBack = JsAndroid(topActivity)
        view.addJavascriptInterface(jsCallBack, "JsAndroid")
        val jsBridge = JsBridge(topActivity)
        view.addJavascriptInterface(jsBridge, "JsBridge")
        val jsLudoBridge = JsLudoBridge(object : JsLudoBridge.Callback {
            override fun onSurrender() {
            }

            // WebView calls JavaScript interface methods on a background thread, so UI work is
            // posted to the main thread.
            override fun onPlayerClick(uid: String) {
                if (context != null) {
                    ThreadUtils.runOnUiThread({
                        val currentUser = UserManager.getInstance()?.user
                        // Own avatar opens a profile or gift menu; any other uid goes straight to
                        // that user's profile.
                        if (currentUser != null && currentUser.uid == uid.toLong()) {
                            (ActivityManager.getInstance().top as? FragmentActivity)?.let { activity ->
                                val menuLabels = listOf(
                                    context.getString(R.string.game_check_person),
                                    context.getString(R.string.game_send_gift)
                                )
                                val dialog = CommonChooseDialog.newInstance(menuLabels).apply {
                                    onItemSelected = { selectIndex ->
                                        when (selectIndex) {
                                            0 -> EventBus.getDefault().post(ShowProfileEvent(uid.toLong()))
                                            1 -> EventBus.getDefault().post(ShowGiftPanelEvent("", 0))
                                        }
                                    }
                                }
                                dialog.show(activity.supportFragmentManager, "CommonChooseDialog")
                            }
                            return@runOnUiThread
                        }
                        EventBus.getDefault().post(ShowProfileEvent(uid.toLong()))
                    })
                }
            }

            // The page reports the game closed, and the panel returns to the placeholder.
            override fun onCloseGameResult() {
                if (context != null) {
                    ThreadUtils.runOnUiThread({
                        showPlaceholder()
                    })
                }
            }

        })
        view.addJavascriptInterface(jsLudoBridge, "JsLudoBridge")
        view.setDownloadListener(WebViewDownLoadListener(context))
        view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                LogUtils.logDebug(TAG, "newProgress = $newProgress")
                // Full progress, or any progress after the first full load, hides the loading
                // animation and shows the more button.
                if (newProgress >= 100 || webLoading == false) {
                    binding.ivGameMore.visibility = View.VISIBLE
                    webLoading = false
                    if (binding.pagLoading.isPlaying) {
                        binding.pagLoading.pause()
                        binding.pagLoading.visibility = View.GONE
                    }
                } else {
                    if (!binding.pagLoading.isPlaying) {
                        binding.pagLoading.visibility = View.VISIBLE
                        binding.pagLoading.play()
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // Uses the shared client so a lost renderer destroys and drops this view.
        view.webViewClient = mWebViewClient
        webView = view
    }

    /**
     * Searches every seat, index 0 included, for the owner; an empty list gives false.
     */
    private fun hasOwnerSeat(): Boolean {
        if (seats.isEmpty()) return false
        val found = seats.find { it.user?.uid == ownerId }
        return found != null
    }

    /**
     * Shows the game card, creates the web view on first use and loads a URL built from the
     * current snapshot.
     */
    private fun showGameWeb() {
        binding.cvGame.visibility = View.VISIBLE
        binding.flPlaceholder.visibility = View.GONE
        if (null == webView) {
            createWebView()
        }
        val url = getGameUrl()
        webView?.loadUrl(url)
        musicEnabled = true
    }

    /**
     * Loading about:blank stops the game page while keeping the web view for reuse; loading and
     * music flags reset.
     */
    private fun showPlaceholder() {
        binding.cvGame.visibility = View.GONE
        binding.flPlaceholder.visibility = View.VISIBLE
        webView?.loadUrl("about:blank")
        webLoading = true
        musicEnabled = true
    }

    /**
     * 处理粘性事件，显示弹窗
     */
    private fun handleStickyInvite() {
        // With roomId still 0 the event is kept for a later update. Otherwise it is cleared, and
        // the prompt appears only if it targets this room and the game is neither open nor ready.
        val event = stickyEvent ?: return
        if (event.type == EventType.FROM_ROOM_INVITE && roomId != 0L) {
            if (!isGameOpenOrReady() && event.data is Long && event.data == roomId) {
                showJoinGameConfirm()
            }
            stickyEvent = null
        }
    }

    /**
     * OK runs the join button's click handler, which leads to joinGame, and separately reports the
     * agreement through the view model.
     */
    private fun showJoinGameConfirm() {
        val fragmentActivity = ActivityManager.getInstance().top as? FragmentActivity ?: return
        val dialog = ConfirmDialog.newInstance(true)
        dialog.setMessage(fragmentActivity.getString(R.string.room_invite_join_game_confirm))
        dialog.okClickListener = View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            binding.tvJoin.performClick()
            viewModel?.agreeToJoinLudo(roomId)
        }
        dialog.cancelClickListener = View.OnClickListener { dialog.dismissAllowingStateLoss() }
        dialog.show(fragmentActivity.supportFragmentManager, "ConfirmDialog")
    }

    /**
     * Searches a snapshot of the text and resumes after each match, so matches do not overlap;
     * "aa" in "aaaa" is colored at 0 and 2.
     */
    private fun highlightText(span: SpannableStringBuilder?, text: String?, color: Int) {
        if (span == null || text.isNullOrEmpty()) return
        val content = span.toString()
        var startIndex = content.indexOf(text)
        while (startIndex >= 0) {
            span.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = content.indexOf(text, startIndex + text.length)
        }
    }

    /**
     * 是否参与游戏
     */
    fun isPlayerInGame(): Boolean {
        // False without a logged-in user or game data.
        val userId = UserManager.getInstance()?.user?.uid ?: return false
        return gameEntity?.playerList?.any { it.userId == userId } == true
    }

    /**
     * False when no user is logged in.
     */
    private fun isRoomOwner(): Boolean {
        val userId = UserManager.getInstance()?.user?.uid
        return userId != null && ownerId == userId
    }

    /**
     * Open or ready both count as a game in progress for the invite prompt.
     */
    private fun isGameOpenOrReady(): Boolean {
        return gameStatus == LudoChessEntity.GameStatus.open || gameStatus == LudoChessEntity.GameStatus.ready
    }

    /**
     * False when the user is not in playerList.
     */
    private fun isCurrentUserReady(): Boolean {
        val userId = UserManager.getInstance().user?.uid ?: return false
        return gameEntity?.playerList?.find { it.userId == userId }?.isReady() ?: false
    }

    /**
     * True when the current user is the first entry of playerList.
     */
    private fun isFirstSeatSelf(): Boolean {
        val userId = UserManager.getInstance().user ?: return false
        val playerList = gameEntity?.playerList ?: return false
        val head = playerList.getOrNull(0) ?: return false
        return head.userId == userId.uid
    }

    /**
     * Owner comes first. A listed player becomes TempGameOwner only if the owner holds no room
     * seat and the player is first in playerList; e.g. owner seated gives Player, owner unseated
     * and self first gives TempGameOwner.
     */
    private fun getRolePerspective(): RolePerspective {
        return when {
            isRoomOwner() -> RolePerspective.RoomOwner
            isPlayerInGame() ->
                if (hasOwnerSeat()) {
                    RolePerspective.Player
                } else if (isFirstSeatSelf()) {
                    RolePerspective.TempGameOwner
                } else {
                    RolePerspective.Player
                }

            else -> RolePerspective.Audience
        }
    }

    /**
     * Each status is applied once per transition.
     */
    private fun applyGameStatus(newStatus: LudoChessEntity.GameStatus) {
        if (gameStatus == newStatus) return
        lastGameStatus = gameStatus
        gameStatus = newStatus
        when (newStatus) {
            LudoChessEntity.GameStatus.wait -> {
                showPlaceholder()
            }

            LudoChessEntity.GameStatus.ready -> {
                // On ready, only players load the game page; others keep the placeholder.
                if (isPlayerInGame()) {
                    showGameWeb()
                } else {
                    showPlaceholder()
                }
                // The loading toast is skipped only for a room owner who is also first player and
                // holds no seat.
                if (!(isRoomOwner() && isFirstSeatSelf() && !hasOwnerSeat())) {
                    ToastUtil.showShortToast(context.getString(R.string.loading_game_tips))
                }
            }

            LudoChessEntity.GameStatus.open -> {
                // Already visible means the page is loaded, so it is not reloaded.
                if (binding.cvGame.visibility == View.VISIBLE) return
                showGameWeb()
            }

            LudoChessEntity.GameStatus.end -> {
                // A visible game page stays up at end.
                if (binding.cvGame.visibility == View.VISIBLE) return
                showPlaceholder()
            }

            // The live screen takes the whole game layout away for unOpen.
            LudoChessEntity.GameStatus.unOpen -> {}
        }
    }

    /**
     * Only the room owner or a temporary owner (first player, owner unseated) keeps the auto-start
     * timer; every other viewer cancels it.
     */
    private fun onGameDataChanged(oldEntity: LudoChessEntity?, newEntity: LudoChessEntity?) {
        if (!isRoomOwner() && (!isFirstSeatSelf() || hasOwnerSeat())) {
            cancelAutoStart()
            return
        }
        // While ready stays ready, the timer restarts only if the players changed by user id; e.g.
        // same ids keep the running timer, and a join restarts the full wait.
        val shouldReAutoStart: Boolean =
            if (oldEntity != null && oldEntity.isReady() && newEntity != null && newEntity.isReady()) {
                LudoChessEntity.isPlayerListChangedByUserId(oldEntity, newEntity)
            } else {
                true
            }
        if (newEntity != null && newEntity.isReady()) {
            if (shouldReAutoStart) {
                cancelAutoStart()
                // 每次准备成功后，重新计时
                val delay = 60 * 1000L
                // The marker message is posted with the runnable and shares its delay;
                // cancelAutoStart checks the marker to know a run is pending.
                handler.sendEmptyMessageDelayed(2001, delay)
                handler.postDelayed(mAutoStartRunnable, delay)
            }
        } else {
            // Data that is not ready stops any pending auto-start.
            cancelAutoStart()
        }
    }

    /**
     * Both are removed only while the marker is pending.
     */
    private fun cancelAutoStart() {
        if (handler.hasMessages(2001)) {
            handler.removeMessages(2001)
            handler.removeCallbacks(mAutoStartRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling first keeps a pending auto-start from firing after the view is gone.
        cancelAutoStart()
        webView?.apply {
            // 清除网页访问留下的缓存
            // 由于内核缓存是全局的因此这个方法不仅仅针对 webView 而是针对整个应用程序
            clearCache(true)
            WebViewHelper.destroyWebView(webView)
        }
        webView = null
        super.onDetachedFromWindow()
        // Checked so that a second detach does not try to unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 监听粘性邀请事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyMessageEvent(event: MessageEvent) {
        // The event is taken off the bus and stored so that handleStickyInvite() can act once room
        // and game data have arrived.
        if (event.type == EventType.FROM_ROOM_INVITE) {
            // Removed from the bus so it is handled once, and kept here until updateGameData calls
            // handleStickyInvite.
            EventService.removeStickyEvent(event)
            stickyEvent = event
        }
    }

    private fun getGameUrl(): String {
        // The base comes from the game link; a missing link gives an empty string to buildUserUrl.
        val baseUrl = PageRouter.buildUserUrl(gameEntity?.link ?: "")
        val matchId = roomId
        val roomMode = 1
        val gameMode = gameEntity?.ludoMode ?: 0
        // Entries with a missing id appear as 0; the player count is the list size, not ludoNum.
        val playerUids = gameEntity?.playerList?.map { it.userId ?: 0L } ?: emptyList()
        val playerNum = playerUids.size
        val entryFee = gameEntity?.ludoFee ?: 0L
        val url =
            buildGameUrl(baseUrl!!, matchId, roomMode, gameMode, playerUids, playerNum, entryFee)
        LogUtils.logDebug(TAG, "getGameUrl = $url")
        return url
    }

    /**
     * Example: base B, matchId 5, roomMode 1, gameMode 2, uids 11 and 22, fee 100 gives
     * B&sdk=tomato&match_id=5&roomMode=1&gameMode=2&playerUids=11,22&playerNum=2&entryFee=100;
     * values are appended without URL encoding.
     */
    private fun buildGameUrl(
        baseUrl: String,
        matchId: Long,
        roomMode: Int,
        gameMode: Int,
        playerUids: List<Long>,
        playerNum: Int,
        entryFee: Long
    ): String {
        val params = listOf(
            "sdk=tomato",
            "match_id=$matchId",
            "roomMode=$roomMode",
            "gameMode=$gameMode",
            "playerUids=" + playerUids.joinToString(","),
            "playerNum=$playerNum",
            "entryFee=$entryFee"
        )
        return baseUrl + "&" + params.joinToString("&")
    }

    /**
     * 房间创建者通过对外展示角色显示
     * RoomOwner：房间创建者，展示关闭游戏
     * TempGameOwner：房间临时创建者，展示准备/取消准备和开始游戏（顶替的是房间创建者）
     * Player：游戏参与者，展示准备/取消准备
     * Audience：观众，展示加入游戏
     */
    enum class RolePerspective {
        /**
         * getRolePerspective derives the role anew on each updateGameData, and
         * applyRolePerspective maps it to button visibility.
         */
        RoomOwner,
        TempGameOwner,
        Player,
        Audience
    }

    /**
     * Invoked by confirmExit once the user confirms leaving.
     */
    interface ExitLudoCallback {
        fun onExit()
    }

    companion object {
        /**
         * Log tag for updateGameData, the game URL and page progress.
         */
        private const val TAG = "LudoChessGameView"
    }
}
