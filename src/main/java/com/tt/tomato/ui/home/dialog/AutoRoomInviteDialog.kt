/*
 * Shows a full-width, top-anchored room invitation built from a RoomInviteEntity in the fragment
 * arguments, and dismisses itself unless it is answered within a 20-second countdown on the join
 * button. Close, reject and join each save the current time as the last reminder when the checkbox
 * is ticked. Join stops the timer, shows loading and calls viewModel.autoConfirmed. The two
 * LiveData observers then either report failure and dismiss, or open LivePlayActivity on the top
 * activity. Each dismissal goes through onDismiss, which notifies RoomInviteManager.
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
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.data.model.RoomInviteEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.databinding.DialogRoomInviteAutoBinding
import com.tt.tomato.ktex.applyGradient
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.ktex.setSafeClickListener
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.live.InLiveRoom
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.util.RoomInviteManager
import com.tt.tomato.util.TimeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.vm.RoomInviteViewModel

class AutoRoomInviteDialog : BaseDialogFragment() {

    /**
     * Built on first use by the join click or observeViewModel; NONE skips locking, so it must
     * only be read on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { obtainViewModel() }

    private lateinit var binding: DialogRoomInviteAutoBinding

    private var roomInviteEntity: RoomInviteEntity? = null

    /**
     * Runs for 20000 ms, ticking once per 1000 ms, and rewrites the join label on each tick.
     */
    private val countDownTimer = object : CountDownTimer(20000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Adding 1 keeps the label from reaching 0 while time remains: 19998 ms gives 19 + 1 =
            // 20, and 999 ms gives 0 + 1 = 1.
            val current = millisUntilFinished / 1000 + 1
            binding.btnJoin.text = String.format(getString(R.string.room_invite_join_s), current.toString())
        }

        override fun onFinish() {
            this.cancel()
            // Running out of time counts as no answer, so the dialog closes without touching the
            // reminder setting.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TopDialogNoDim)

        // Back presses and outside taps are ignored, so only the buttons, the timer or the
        // observers can close the dialog.
        isCancelable = false

        // The key must match the one written by newInstance; otherwise the entity is null and
        // onViewCreated dismisses at once.
        roomInviteEntity =
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelable(
                    "key_data",
                    RoomInviteEntity::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable("key_data")
            }
    }

    /**
     * Removing the decor padding and setting MATCH_PARENT width with TOP gravity makes the dialog
     * a banner across the top of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.TOP
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRoomInviteAutoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the timer so a late tick cannot write to a binding whose view is gone.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RoomInviteManager.onDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no entity there is nothing to show, so the dialog closes before any view is bound
        // or the timer starts.
        if (roomInviteEntity == null) {
            dismissAllowingStateLoss()
            return
        }

        bindEntityViews()
        bindClickListeners()
        observeViewModel()

        // Starts after binding, because onTick writes to binding.btnJoin.
        countDownTimer.start()
        Analytics.getInstance().logEvent("automatic_invitation_dialog_show")
    }

    private fun bindEntityViews() {
        val entity = roomInviteEntity ?: run {
            return
        }

        // Sets the starting value of "20" so the label is filled before the first tick arrives.
        binding.btnJoin.text = String.format(
            getString(R.string.room_invite_join_s),
            "20"
        )

        binding.ivAvatar.loadAvatar(
            requireContext(),
            entity.inviteUserInfo?.avatar.orEmpty()
        )

        // Only voice and live get their own label, so sixRoom and any other type show "Video
        // Room". The tips text below does give sixRoom its own string.
        val typeName = when (entity.type) {
            InviteRoomType.voice -> "Audio Room"
            InviteRoomType.live -> "Live Room"
            else -> "Video Room"
        }
        binding.tvRoomType.text = typeName
        binding.tvRoomType.applyGradient(arrayOf("#FF4CCC", "#B54CFF"))

        val typeString = when (entity.type) {
            InviteRoomType.voice -> getString(R.string.room_invite_type_audio)
            InviteRoomType.live -> getString(R.string.room_invite_type_live)
            InviteRoomType.sixRoom -> getString(R.string.room_invite_type_six_room)
            else -> getString(R.string.room_invite_type_room)
        }
        binding.tvTips.text = String.format(getString(R.string.room_invite_tips_s), typeString)

        binding.tvName.text = entity.inviteUserInfo?.name.orEmpty()
    }

    private fun bindClickListeners() {
        binding.ivClose.setOnClickListener {
            // Only a ticked checkbox stores the timestamp; otherwise closing leaves the reminder
            // setting unchanged.
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTimeMillis()
                )
            }
            dismissAllowingStateLoss()
        }

        binding.btnReject.setSafeClickListener {
            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTimeMillis()
                )
            }
            dismissAllowingStateLoss()
        }

        binding.btnJoin.setSafeClickListener {
            // Cancelling first stops the countdown from dismissing the dialog while the request is
            // still running.
            countDownTimer.cancel()
            (requireActivity() as? BaseActivity)?.showLoading()

            if (binding.cbRemind.isChecked) {
                CommonSharedPreUtils.setRoomInviteLastRemind(
                    CommonSharedPreUtils.getCommonPreferences(),
                    TimeUtil.currentTimeMillis()
                )
            }

            // A missing entity falls back to user id 0 and the live type.
            viewModel.autoConfirmed(
                roomInviteEntity?.inviteUserInfo?.userId ?: 0L,
                roomInviteEntity?.type ?: InviteRoomType.live
            )

            Analytics.getInstance().logEvent("automatic_invitation_join_click")
        }

        // Logs only when the box becomes ticked, not when it is cleared.
        binding.cbRemind.setOnClickListener {
            if (binding.cbRemind.isChecked) {
                Analytics.getInstance().logEvent("automatic_invitation_no_reminder_today_click")
            }
        }
    }

    private fun observeViewModel() {
        // Success is left alone here, with the loading indicator still showing. Only a null or
        // failed result hides loading, shows a toast and closes the dialog.
        viewModel.confirmResultLiveData.observe(this) {
            if (it != null && it.isOk()) {
                // do nothing
            } else {
                (requireActivity() as? BaseActivity)?.dismissLoading()
                // Uses the server's message when there is one, and the generic network error
                // otherwise.
                ToastUtil.showShortToast(it?.code?.message ?: getString(R.string.network_error))
                dismissAllowingStateLoss()
            }
        }

        viewModel.anchorResultLiveData.observe(this) {
            val activity = requireActivity() as? BaseActivity
            activity?.dismissLoading()

            roomInviteEntity?.inviteUserInfo?.userId

            if (it != null && it.isOk()) {
                val anchor = it.data
                val live = it.data?.live
                // A successful response still needs both the anchor and its live data before any
                // screen can be opened.
                if (anchor == null || live == null) {
                    ToastUtil.showShortToast(getString(R.string.network_error))
                    dismissAllowingStateLoss()
                    return@observe
                }

                // If the inviter's user id equals InLiveRoom.roomIdHigh, the user is treated as
                // already in that room and no new screen opens.
                if (roomInviteEntity?.inviteUserInfo?.userId == InLiveRoom.roomIdHigh) {
                    ToastUtil.showShortToast(getString(R.string.you_are_already_in_live))
                    dismissAllowingStateLoss()
                    return@observe
                }

                // Returns without dismissing. The timer was cancelled on join and loading is
                // already hidden, so the dialog stays open for another tap.
                if (!AgoraTask.isReady()) {
                    ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
                    return@observe
                }

                if (roomInviteEntity?.type == InviteRoomType.live) {
                    // Opens the player unless Room() and inRoom() are both true. For example,
                    // Room() true with inRoom() false still opens it.
                    if (!live.Room() || (live.Room() && !live.inRoom())) {
                        // Subscribes to the anchor's live topic before launching the screen. A
                        // missing uid falls back to 0.
                        TopicSubscriber.subscribeLive(anchor.userBase?.uid ?: 0L)
                        ActivityManager.getInstance().getTop()?.let { activity ->
                            activity.startActivity(
                                LivePlayActivity.newIntent(
                                    activity,
                                    anchor,
                                    live.inPk(),
                                    true
                                )
                            )
                        }
                    }
                } else {
                    // Other room types always launch the player. The room topic is subscribed only
                    // when live.Room() is true.
                    ActivityManager.getInstance().getTop()?.let { activity ->
                        if (live.Room()) {
                            TopicSubscriber.subscribeRoom(anchor.userBase?.uid ?: 0L)
                        }
                        activity.startActivity(LivePlayActivity.createIntent(activity, anchor))
                    }
                }

                // Resets the manager's showing state before dismissing, after a screen has been
                // launched or the top activity was absent.
                RoomInviteManager.resetDialogShowing()
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showShortToast(it?.code?.message ?: getString(R.string.network_error))
                dismissAllowingStateLoss()
            }
        }
    }

    private fun obtainViewModel(): RoomInviteViewModel =
        ViewModelProviders.of(this).get(RoomInviteViewModel::class.java)

    companion object {
        // Stores the entity under the same key that onCreate reads.
        fun newInstance(entity: RoomInviteEntity): AutoRoomInviteDialog =
            AutoRoomInviteDialog().apply {
                arguments = bundleOf("key_data" to entity)
            }
    }
}
