/*
 * Shows an incoming room-share invitation as a full-width, non-cancelable panel at the top of the
 * screen, which closes itself 8 seconds after its view is set up. The close icon records a refusal
 * through RoomInviteViewModel. Tapping the background asks the view model to confirm the join. Two
 * LiveData observers then either report the failure or open LivePlayActivity on the invited
 * anchor. Whichever way the dialog ends, onDismiss asks RoomInviteManager to show the next pending
 * invitation.
 */
package com.tt.tomato.ui.home.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.data.model.RoomInviteEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.databinding.DialogRoomInviteShareBinding
import com.tt.tomato.ktex.applyGradientText
import com.tt.tomato.ktex.setDebouncedClickListener
import com.tt.tomato.loader.image.CornerType
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.live.InLiveRoom
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.util.RoomInviteManager
import com.tt.tomato.util.SpannableStringBuilderUtil
import com.tt.tomato.util.TimeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.vm.RoomInviteViewModel

class ShareRoomInviteDialog : BaseDialogFragment() {
    private lateinit var binding: DialogRoomInviteShareBinding

    private var entity: RoomInviteEntity? = null

    /**
     * Scoped to this fragment through createViewModel; the unsynchronized lazy is only read from
     * the fragment's main-thread callbacks.
     */
    private val viewModel: RoomInviteViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back and outside taps do nothing. The dialog ends only through the
        // close icon, a join outcome, the timer or a missing entity.
        setStyle(STYLE_NO_TITLE, R.style.TopDialogNoDim)
        setCancelable(false)

        // API 33+ uses the typed getParcelable; older versions fall back to the deprecated untyped
        // call. Both read the "key_data" entry that newInstance writes.
        entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("key_data", RoomInviteEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("key_data")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Clearing the decor padding and forcing MATCH_PARENT width lets the content span the
            // full screen width at the top edge.
            decorView.setPadding(0, 0, 0, 0)
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP
            attributes = params
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRoomInviteShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an entity the dialog closes before any binding, clicks or timer are set up.
        // onDismiss still runs and moves on to the next pending invite.
        if (entity == null) {
            dismissAllowingStateLoss()
            return
        }
        bindContent()
        setupClicks()
        observeViewModel()
        timer.start()
        Analytics.getInstance().logEvent("share_invitation_dialog_show")
    }

    private fun bindContent() {
        val item = entity ?: return
        ImageLoader.loadRounded(requireContext(), item.roomInfo?.roomCover.orEmpty(), 12, CornerType.ALL, -1, -1, binding.ivAvatar)
        // Only voice and live get their own label; sixRoom, room and every other type show "Video
        // Room".
        binding.tvRoomType.text = when (item.type) {
            InviteRoomType.voice -> "Audio Room"
            InviteRoomType.live -> "Live Room"
            else -> "Video Room"
        }
        binding.tvRoomType.applyGradientText(colors = arrayOf("#FF4CCC", "#B54CFF"))
        val roomTypeDesc = when (item.type) {
            InviteRoomType.voice -> getString(R.string.room_invite_type_audio)
            InviteRoomType.live -> getString(R.string.room_invite_type_live)
            InviteRoomType.sixRoom -> getString(R.string.room_invite_type_six_room)
            else -> getString(R.string.room_invite_type_room)
        }
        val nameText = item.inviteUserInfo?.name.orEmpty()
        // The four room types fill the live template with the inviter name and the type
        // description. Any other type uses the game template with the name alone.
        val contentText = when (item.type) {
            InviteRoomType.voice, InviteRoomType.live, InviteRoomType.sixRoom, InviteRoomType.room ->
                String.format(getString(R.string.share_invite_tips_live), nameText, roomTypeDesc)
            else -> String.format(getString(R.string.share_invite_tips_game), nameText)
        }
        // The inviter name is highlighted wherever it appears inside the formatted tips text.
        binding.tvTips.text = SpannableStringBuilderUtil.highlightText(
            contentText,
            nameText,
            -1
        )
        binding.tvName.text = item.roomInfo?.roomName.orEmpty()
    }

    private fun setupClicks() {
        binding.ivClose.setDebouncedClickListener {
            // A checked box stores the current time as the last reminder time, which is read when
            // the button is clicked.
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomShareInviteLastRemind(CommonSharedPreUtils.getCommonPreferences(), TimeUtil.nowMillis())
            }
            // Missing ids are sent as 0L and a missing type as an empty string.
            viewModel.shareRefuse(entity?.roomInfo?.tid ?: 0L, entity?.inviteUserInfo?.userId ?: 0L, entity?.type?.name.orEmpty())
            dismissAllowingStateLoss()
        }

        // Tapping the background is the join action. The loading indicator appears only when the
        // host is a BaseActivity, and a missing type defaults to live.
        binding.ivBg.setDebouncedClickListener {
            (requireActivity() as? BaseActivity)?.showLoading()
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomShareInviteLastRemind(CommonSharedPreUtils.getCommonPreferences(), TimeUtil.nowMillis())
            }
            viewModel.shareConfirmed(entity?.roomInfo?.tid ?: 0L, entity?.inviteUserInfo?.userId ?: 0L, entity?.type ?: InviteRoomType.live )
            Analytics.getInstance().logEvent("share_invitation_join_click")
        }
        binding.cbRemind.setOnClickListener {
           // The click listener sees the new checked state, so the event is logged only when the
           // box becomes checked.
           if (binding.cbRemind.isChecked){
                Analytics.getInstance().logEvent("share_invitation_no_reminder_today_click")
            }
        }
    }

    private fun observeViewModel() {
        // A failed or null confirm result hides loading, shows a toast and closes the dialog. A
        // successful one does nothing here, leaving the outcome to the anchor observer or the
        // timer.
        viewModel.confirmResultLiveData.observe(this) { result ->
            if (result?.isOk() != true) {
                (requireActivity() as? BaseActivity)?.dismissLoading()

                // A non-null result's code message is the toast text. The network error string is
                // used only when the result is null.
                val msg = result?.code?.message ?: getString(R.string.network_error)
                ToastUtil.showShortToast(msg)
                dismissAllowingStateLoss()
            }
        }

        // Loading is hidden first for every outcome. The checks then run in order: failed result,
        // missing anchor or live data, already in the target room, and engine not ready.
        viewModel.anchorResultLiveData.observe(this) { result ->
            (requireActivity() as? BaseActivity)?.dismissLoading()

            val tid = entity?.roomInfo?.tid
            if (result?.isOk() != true) {
                val msg = result?.code?.message ?: getString(R.string.network_error)
                ToastUtil.showShortToast(msg)
                dismissAllowingStateLoss()
                return@observe
            }
            val anchor = result.data
            val anchorData = (result.data as? Anchor)
            val live = anchorData?.live
            if (anchor == null || live == null) {
                ToastUtil.showShortToast(getString(R.string.network_error))
                dismissAllowingStateLoss()
                return@observe
            }
            val currentInvite = entity
            val targetRoomId = currentInvite?.roomInfo?.tid
            if (targetRoomId != null && targetRoomId == InLiveRoom.roomIdHigh) {
                ToastUtil.showShortToast(getString(R.string.you_are_already_in_live))
                dismissAllowingStateLoss()
                return@observe
            }
            // Unlike the other checks, this one leaves the dialog open so the user can tap again
            // before the timer closes it.
            if (!AgoraTask.isRteReady()) {
                ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
                return@observe
            }
            if ( entity?.type == InviteRoomType.live) {
                // Navigation is skipped only when Room() and inRoom() are both true. For example,
                // Room()=true with inRoom()=false still subscribes and opens the room.
                if (!live.Room() || live.Room() && !live.inRoom()) {
                    TopicSubscriber.subscribeLive(anchor.userBase?.uid ?: 0L)
                    // The activity starts from the topmost activity tracked by ActivityManager. If
                    // there is none, nothing is opened, but the queue steps and dismissal below
                    // still run.
                    ActivityManager.getInstance().top?.let { topActivity ->
                        topActivity.startActivity(LivePlayActivity.newIntent(topActivity, anchor, live.inPk(), true))
                    }
                }
            } else {
                ActivityManager.getInstance().top?.let { topActivity ->
                    if (live.Room()) {
                        // For non-live types, the room topic is subscribed only when live.Room()
                        // is true, but the activity opens either way.
                        TopicSubscriber.subscribeRoom(anchor.userBase?.uid ?: 0L)
                    }
                    topActivity.startActivity(LivePlayActivity.createIntent(topActivity, anchor))
                }
            }
            // Queued share invites are drained into shareRefresh and the queue is cleared. Both
            // happen before the dismissal that leads to onDismiss.
            viewModel.shareRefresh(RoomInviteManager.drainShareInvites())
            RoomInviteManager.clearQueue()
            dismissAllowingStateLoss()
        }
    }

    private fun createViewModel(): RoomInviteViewModel {
        return ViewModelProviders.of(this).get(RoomInviteViewModel::class.java)
    }

    /**
     * An 8000 ms countdown with ignored ticks; the only effect is closing the dialog when it
     * finishes.
     */
    private val timer = object : CountDownTimer(8000, 1000) {
        override fun onTick(millisUntilFinished: Long) = Unit
        override fun onFinish() {
            cancel()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending countdown from dismissing the dialog after its view is
        // gone.
        timer.cancel()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal path, including the timer, close, join outcomes and a missing
        // entity, so queued invites keep being shown one at a time.
        RoomInviteManager.showNextPending()
    }

    companion object {
        fun newInstance(entity: RoomInviteEntity): ShareRoomInviteDialog {
            return ShareRoomInviteDialog().apply {
                // Stores the entity under the key that onCreate reads back.
                arguments = bundleOf("key_data" to entity)
            }
        }
    }
}
