/*
 * Shows a non-cancelable, full-width invitation from another user to join a room, built from a
 * RoomInviteEntity passed in the fragment arguments. Close, reject and join each record a remind
 * timestamp first when the checkbox is ticked. Join shows a loading indicator and calls the view
 * model. The two LiveData observers then either report an error and dismiss, or open
 * LivePlayActivity on the top activity and mark the invite handled. Every dismissal reaches
 * onDismiss, which notifies RoomInviteManager.
 */
package com.tt.tomato.ui.home.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.data.model.RoomInviteEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.databinding.DialogRoomInviteBinding
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.ktex.setThrottleClick
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.live.InLiveRoom
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.util.RoomInviteManager
import com.tt.tomato.util.SpannableStringBuilderUtil
import com.tt.tomato.util.TimeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.util.eventbus.EventService
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.eventbus.MessageEvent
import com.tt.tomato.vm.RoomInviteViewModel

/**
 * 手动邀请弹窗 Dialog
 * 勾选“今日不再提醒”时，关闭、拒绝、加入都会记录提醒时间
 */
class RoomInviteDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_DATA = "key_data"
        /**
         * The entity travels in the arguments Bundle rather than a field, so a recreated fragment
         * can read it back in onCreate.
         */
        fun newInstance(entity: RoomInviteEntity): RoomInviteDialog {
            return RoomInviteDialog().apply {
                arguments = bundleOf(KEY_DATA to entity)
            }
        }
    }

    /**
     * Scoped to this fragment, and created on first use by observerLiveData or a button handler.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RoomInviteViewModel::class.java)
    }
    /**
     * Stays null when the arguments lack the entity; onViewCreated then dismisses before any view
     * is bound.
     */
    private var inviteEntity: RoomInviteEntity? = null
    private lateinit var binding: DialogRoomInviteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Back presses and outside taps do nothing, so the dialog closes only through its buttons
        // or the observers' dismiss calls.
        setCancelable(false)
        // API 33 and above use the typed getParcelable overload; older versions fall back to the
        // untyped one.
        inviteEntity = if (Build.VERSION.SDK_INT >= 33) arguments?.getParcelable(KEY_DATA, RoomInviteEntity::class.java)
        else arguments?.getParcelable(KEY_DATA)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // Clearing the decor padding lets the MATCH_PARENT width below reach both screen
            // edges.
            it.decorView.setPadding(0, 0, 0, 0)
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRoomInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, whether from close, reject, join or a failed request.
        RoomInviteManager.onDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips all binding, listeners and the show analytics event.
        if (inviteEntity == null) {
            dismissAllowingStateLoss()
            return
        }
        initView()
        initEvent()
        // Observers are registered only after the listeners, but before any click can trigger the
        // view model.
        observerLiveData()
        // 记录邀请弹窗显示
        Analytics.getInstance().logEvent("manual_invitation_dialog_show")
    }

    private fun initView() {
        val entity = inviteEntity ?: return
        // Ludo invites show the game image with fixed tips text; every other type shows the
        // inviter's avatar and per-type tips.
        if (entity.type == InviteRoomType.ludoRoom) {
            // 游戏房邀请
            binding.ivBg.setBackgroundResource(R.drawable.ic_invite_dialog_bg_game)
            binding.ivAvatar.isVisible = false
            binding.ivGame.isVisible = true
            binding.tvTips.text = getString(R.string.game_room_invite_tips_s)
        } else {
            // 普通房间邀请
            binding.ivBg.setBackgroundResource(R.drawable.ic_invite_dialog_bg)
            binding.ivAvatar.isVisible = true
            binding.ivGame.isVisible = false
            binding.ivAvatar.loadAvatar(requireContext(), entity.inviteUserInfo?.avatar ?: "")
            // Any type other than voice, live or sixRoom, apart from ludoRoom handled above, gets
            // the generic room label.
            val type = when (entity.type) {
                InviteRoomType.voice -> getString(R.string.room_invite_type_audio)
                InviteRoomType.live -> getString(R.string.room_invite_type_live)
                InviteRoomType.sixRoom -> getString(R.string.room_invite_type_six_room)
                else -> getString(R.string.room_invite_type_room)
            }
            // The type label is inserted into the tips template, and that same label substring is
            // then coloured, so the highlight needs the label to appear verbatim in the formatted
            // text.
            val tips = String.format(getString(R.string.room_invite_tips_s), type)
            binding.tvTips.text =
                SpannableStringBuilderUtil.highlightText(tips, type, requireContext().getColor(R.color.c_5E2EFF))
        }
        binding.tvName.text = entity.inviteUserInfo?.name ?: ""
    }

    private fun initEvent() {
        binding.ivClose.setOnClickListener {
            // The remind time is written before dismissal, so a ticked box is recorded however the
            // dialog is closed.
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTime()
                )
            }
            dismissAllowingStateLoss()
        }
        // Reject does not wait for a refuse result; the dialog closes right after the request is
        // issued.
        binding.btnReject.setThrottleClick {
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTime()
                )
            }
            // With no entity data, userId falls back to 0 and the type name to an empty string.
            viewModel.refuse(inviteEntity?.inviteUserInfo?.userId ?: 0L, inviteEntity?.type?.name ?: "")
            dismissAllowingStateLoss()
        }
        binding.btnJoin.setThrottleClick {
            (requireActivity() as? BaseActivity)?.showLoading()
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTime()
                )
            }
            //确认进入房间
            viewModel.confirmed(inviteEntity?.inviteUserInfo?.userId ?: 0L, inviteEntity?.type ?: InviteRoomType.live)

            //analysis
            Analytics.getInstance().logEvent("manual_invitation_join_click")
        }
        // CheckBox toggles its state before the click listener runs, so the event is logged only
        // when the box becomes checked.
        binding.cbRemind.setOnClickListener {
            if (binding.cbRemind.isChecked) {
                Analytics.getInstance().logEvent("manual_invitation_no_reminder_today_click")
            }
        }
    }

    private fun observerLiveData() {
        viewModel.confirmResultLiveData.observe(this) {
            // Only failure is handled here, by hiding loading, toasting the server message or a
            // network error, and dismissing; success leaves the dialog open for
            // anchorResultLiveData.
            if (it == null || !it.isOk()) {
                (requireActivity() as? BaseActivity)?.dismissLoading()
                val error = it?.message ?: getString(R.string.network_error)
                ToastUtil.showShortToast(error)
                dismissAllowingStateLoss()
            }
        }

        // Loading is hidden first, so every branch below, including the early returns, leaves no
        // spinner behind.
        viewModel.anchorResultLiveData.observe(this) {
            (requireActivity() as? BaseActivity)?.dismissLoading()
            val userId = inviteEntity?.inviteUserInfo?.userId
            if (it == null || !it.isOk()) {
                val error = it?.message ?: getString(R.string.network_error)
                ToastUtil.showShortToast(error)
                dismissAllowingStateLoss()
                return@observe
            }

            val anchor = it.data
            val live = anchor?.live
            if (anchor == null || live == null) {
                ToastUtil.showShortToast(getString(R.string.network_error))
                dismissAllowingStateLoss()
                return@observe
            }
            // If the inviter's userId equals InLiveRoom.roomIdHigh, a toast shows and the dialog
            // closes without navigating.
            if (inviteEntity?.inviteUserInfo?.userId == InLiveRoom.roomIdHigh) {
                ToastUtil.showShortToast(getString(R.string.you_are_already_in_live))
                dismissAllowingStateLoss()
                return@observe
            }
            // The dialog stays open here, so the user can tap join again once the engine is ready.
            if (!AgoraTask.isEngineReady()) {
                ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
                return@observe
            }
            if (inviteEntity?.type == InviteRoomType.live) {
                // A live invite opens the player only when live.Room() is false or live.inRoom()
                // is false. When both are true, nothing opens, but the invite is still marked
                // handled and dismissed.
                if (!live.Room() || (live.Room() && !live.inRoom())) {
                    TopicSubscriber.subscribeLive(anchor.userBase?.uid ?: 0L)
                    ActivityManager.getInstance().getTop()?.let { top ->
                        top.startActivity(
                            LivePlayActivity.newIntent(
                                top,
                                anchor,
                                live.inPk(),
                                true
                            )
                        )
                    }
                }
            } else {
                // With no top activity, no navigation or event happens, yet the invite is still
                // marked handled below.
                ActivityManager.getInstance().getTop()?.apply {
                    if (inviteEntity?.type == InviteRoomType.ludoRoom) {
                        // ludo 房间需额外发送事件来进入房间
                        EventService.postEvent(
                            MessageEvent(
                                EventType.FROM_ROOM_INVITE,
                                userId
                            )
                        )
                    }
                    // Room topic subscription is made only for invites whose live info reports
                    // Room(); the activity starts either way.
                    if (live.Room()) {
                        TopicSubscriber.subscribeRoom(anchor.userBase?.uid ?: 0L)
                    }
                    startActivity(LivePlayActivity.createIntent(this, anchor))
                }
            }

            // 标记邀请已处理
            RoomInviteManager.markHandled()

            // Dismissal comes after markHandled, so onDismiss notifies RoomInviteManager only once
            // the invite is marked handled.
            dismissAllowingStateLoss()
        }
    }

}
