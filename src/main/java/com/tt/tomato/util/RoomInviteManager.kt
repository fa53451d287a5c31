/*
 * Routes incoming room-invite payloads so that at most one invite dialog is shown, with the rest
 * queued. dispatchPayload filters by payload type, the per-kind reminder times and the top
 * activity. It then either sets dialogShowing and shows the dialog on the UI thread, or queues the
 * invite by sortPriority. When a dialog goes away, onDialogDismissed clears the flag and tries the
 * head of the queue under the same checks, while markHandled only clears the flag. All state is
 * static in the companion: the queue, the flag and a lazily loaded preferences handle.
 */
package com.tt.tomato.util

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.tt.tomato.appstartup.startup.ThreadUtils
import com.tt.tomato.data.im.payload.PayloadType
import com.tt.tomato.data.im.payload.PayloadWrapper
import com.tt.tomato.data.model.InviteType
import com.tt.tomato.data.model.RoomInviteEntity
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.MainActivity
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.home.dialog.AutoRoomInviteDialog
import com.tt.tomato.ui.home.dialog.RoomInviteDialog
import com.tt.tomato.ui.home.dialog.ShareRoomInviteDialog
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.live.service.LiveFloatingService
import com.tt.tomato.util.cache.CommonSharedPreUtils
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class RoomInviteManager {
    companion object {
        /**
         * Kept in descending sortPriority order by enqueueSorted, so poll always yields the
         * highest-priority invite.
         */
        private val inviteQueue: Queue<RoomInviteEntity> = ConcurrentLinkedQueue()
        /**
         * Set when a dialog is to be shown and cleared by showNextPending, resetDialogShowing or an
         * invite with no type. Until it is cleared, every later invite goes to the queue.
         */
        @Volatile
        private var dialogShowing = false
        /**
         * Loaded on the first due check; if loading yields null, the next check tries again.
         */
        private var preferences : SharedPreferences? = null

        private fun isUserInviteDue() : Boolean {
            if (preferences == null) {
                preferences = CommonSharedPreUtils.getCommonPreferences()
            }
            val loadedPreferences = preferences
            val inviteTime = if (loadedPreferences != null) {
                CommonSharedPreUtils.getRoomInviteLastRemind(loadedPreferences)
            } else {
                0L
            }
            // An invite is due only when the current time is strictly past the last reminder.
            // Example: last reminder 1000, now 1500 gives due; equal times do not. With no
            // preferences the reminder counts as 0.
            return (TimeUtil.currentTime() - inviteTime) > 0
        }

        private fun isShareInviteDue() : Boolean {
            if (preferences == null) {
                preferences = CommonSharedPreUtils.getCommonPreferences()
            }
            val loadedPreferences = preferences
            val shareTime = if (loadedPreferences != null) {
                CommonSharedPreUtils.getRoomShareInviteLastRemind(loadedPreferences)
            } else {
                0L
            }
            return (TimeUtil.currentTime() - shareTime) > 0
        }



        private fun canShowInvite(
            activity: FragmentActivity,
            payload: RoomInviteEntity
        ): Boolean {
            val isMainActivity = activity is MainActivity
            val isLivePlayActivity = activity is LivePlayActivity
            // Invites may show only on MainActivity or LivePlayActivity. Auto-sent invites may
            // show only on MainActivity. On LivePlayActivity, the activity must allow the floating
            // window, and no invite shows while LiveFloatingService is running.
            if (!isMainActivity && !isLivePlayActivity) return false
            if (payload.isAutoSend() && !isMainActivity) return false
            val liveActivity = activity as? LivePlayActivity
            if (liveActivity != null && !liveActivity.canEnterFloatingWindow()) return false
            return !LiveFloatingService.isRunning()
        }

        private fun showInviteAsync(
            activity: FragmentActivity,
            payload: RoomInviteEntity
        ) {
            // The dialog is shown through ThreadUtils on the UI thread. dialogShowing is already
            // true by then, so invites arriving in the meantime are queued.
            ThreadUtils.runOnUiThread {
                showInviteDialog(payload, activity)
            }
        }

        @Synchronized
        private fun enqueueSorted(payload: RoomInviteEntity) {
            // The queue is drained into a list, the new invite is appended, and the queue is
            // refilled in sorted order. sortByDescending is stable, so invites of equal priority
            // keep their arrival order. Example: queued priorities 3 and 1 plus a new 2 give 3, 2,
            // 1.
            val list = ArrayList<RoomInviteEntity>()
            var e: RoomInviteEntity?
            while (inviteQueue.poll().also { e = it } != null) {
                list.add(e!!)
            }
            list.add(payload)
            if (list.size > 1) {
                list.sortByDescending { it.sortPriority }
            }
            inviteQueue.clear()
            inviteQueue.addAll(list)
        }

        private fun showInviteDialog(
            payload: RoomInviteEntity,
            activity: FragmentActivity
        ) {
            val dialog: BaseDialogFragment = when (payload.inviteType) {
                InviteType.user -> RoomInviteDialog.newInstance(payload)
                InviteType.auto -> AutoRoomInviteDialog.newInstance(payload)
                InviteType.share -> ShareRoomInviteDialog.newInstance(payload)
                // An invite with no type shows nothing and clears dialogShowing.
                null -> {
                    dialogShowing = false
                    return
                }
            }
            dialogShowing = true
            val fm = activity.supportFragmentManager
            // The dialog class's simple name is used as the fragment tag.
            dialog.show(fm, dialog::class.simpleName)
        }

        @JvmStatic
        fun dispatchPayload(payloadWrapper: PayloadWrapper<*>) {
            val payloadType = payloadWrapper.payloadType
            // Every other payload type is ignored.
            if (payloadType != PayloadType.INVITE_SEND && payloadType != PayloadType.INVITE_SHARE_SEND) {
                return
            }
            val isUserDue = isUserInviteDue()
            val isShareDue = isShareInviteDue()
            // When neither kind of invite is due, the method returns before the payload is even
            // cast.
            if (!isUserDue && !isShareDue) return
            val payload = payloadWrapper.payload as? RoomInviteEntity ?: return

            // Share invites follow the share reminder time; every other type follows the user
            // reminder time.
            val hasDue = when (payload.inviteType) {
                InviteType.share -> isShareDue
                else -> isUserDue // null / user / auto 都用 user 规则
            }
            if (!hasDue) return

            val activity = ActivityManager.getInstance().top as? FragmentActivity ?: return
            if (!canShowInvite(activity, payload)) return
            // Checking and setting the flag under the companion's lock, the same lock
            // enqueueSorted takes, means only one of two concurrent invites shows; the other is
            // queued.
            synchronized(this) {
                if (dialogShowing) {
                    enqueueSorted(payload)
                    return
                }
                dialogShowing = true
            }
            showInviteAsync(activity, payload)
        }

        fun showNextPending() {
            // The flag is cleared first, so an invite that fails a check below is dropped, not
            // requeued, and the next dispatched invite shows directly. Each call polls at most one
            // invite.
            dialogShowing = false
            val payload = inviteQueue.poll() ?: return
            val activity = ActivityManager.getInstance().top as? FragmentActivity ?: return
            if (!canShowInvite(activity, payload)) return
            if (!(if (payload.inviteType == InviteType.share) isShareInviteDue() else isUserInviteDue())) return
            showInviteAsync(activity, payload)
        }

        fun drainShareInvites(): List<RoomInviteEntity> {
            // Empties the whole queue and returns only the share invites, in queue order; invites
            // of every other kind are discarded.
            val list = mutableListOf<RoomInviteEntity>()
            while (true) {
                val item = inviteQueue.poll() ?: break
                if (item.inviteType == InviteType.share) list.add(item)
            }
            return list
        }

        fun clearQueue() {
            inviteQueue.clear()
        }

        @JvmStatic
        fun handlePayload(payloadWrapper: PayloadWrapper<*>) = dispatchPayload(payloadWrapper)

        /**
         * An invite dialog has gone: the next queued invite, if any, may show.
         */
        fun onDialogDismissed() = showNextPending()

        fun resetDialogShowing() {
            // Clears only the flag; queued invites stay queued until showNextPending or a later
            // dispatch.
            dialogShowing = false
        }

        /**
         * The shown invite was taken up; no invite dialog is showing any more.
         */
        fun markHandled() = resetDialogShowing()

    }
}
