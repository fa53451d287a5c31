/*
 * Handles a seat that is occupied both before and after the refresh. If the same uid stays, it
 * reports onSeatUserChanged with the video flag and, for the local user, sends any change in mute
 * state. If the occupant changes, it acts as a stand-up followed by a sit-down: a leaving local
 * user becomes audience, and an arriving local user becomes broadcaster with the seat's mute flag.
 * Each of these swap branches passes the old uid to setRemoteVideoUid.
 */
package com.tt.tomato.ui.live.multiguestlive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.rte.RteHelper

// 处理：
// 保持原位上面状态：麦克风静音状态改变，有无视频
// 同一个位置：新用户在同一个麦位说话，新用户在同一个麦位暂时不说话
class GuestStatusHandler(private var next:GuestSeatHandler?): GuestSeatHandler() {
    override fun getNextHandler(): GuestSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        // A user present on both sides is enough; the later casts on the seats rely on those
        // wrappers existing.
        return info.oldSeat?.user != null && info.newSeat?.user != null
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?) {
        val userId = info.userId
        val oldUser = info.oldSeat!!.user!!
        val newUser = info.newSeat!!.user!!
        val oldSeat = info.oldSeat!!.seat!!
        val newSeat = info.newSeat!!.seat!!

        if (oldUser.uid == newUser.uid) {
            if (userId == newUser.uid) { // 原位改变静音状态
                listener?.onSeatUserChanged(newSeat.index, newUser.uid, newSeat.video())
                if (oldSeat.mute() != newSeat.mute()) {
                    RteEngine.getInstance().muteLocalAudio(newSeat.mute())
                }
            } else {
                listener?.onSeatUserChanged(newSeat.index, newUser.uid, newSeat.video())
            }
        } else {
            if (userId == oldUser.uid) {
                // Example: local user 5 is replaced by user 9 in seat 3. This gives
                // onSeatStandUp(3, 5, true), then the audience role, then onSeatSitDown(3, 9,
                // false, video).
                listener?.onSeatStandUp(oldSeat.index, oldUser.uid, true)
                RteEngine.getInstance().setRemoteVideoUid(oldUser.uid.toInt())
                RteHelper.setAudienceRole()
                listener?.onSeatSitDown(
                    newSeat.index,
                    newUser.uid,
                    false,
                    newSeat.video()
                )
            } else if (userId == newUser.uid) {
                // For an arriving local user, the old occupant's uid is set before the sit-down
                // callback, and the role and mute changes come after it.
                RteEngine.getInstance().setRemoteVideoUid(oldUser.uid.toInt())
                listener?.onSeatSitDown(
                    newSeat.index,
                    newUser.uid,
                    true,
                    newSeat.video()
                )
                RteHelper.setBroadcasterRole()
                RteEngine.getInstance().muteLocalAudio(newSeat.mute())
            } else {
                // When neither user is local, only the video uid and a sit-down callback are
                // issued. No stand-up callback is sent for the user who left.
                RteEngine.getInstance().setRemoteVideoUid(oldUser.uid.toInt())
                listener?.onSeatSitDown(
                    newSeat.index,
                    newUser.uid,
                    false,
                    newSeat.video()
                )
            }
        }
    }
}
