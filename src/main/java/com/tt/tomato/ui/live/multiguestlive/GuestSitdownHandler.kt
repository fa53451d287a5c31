/*
 * Handles an empty or absent seat that gains a user. The listener, if present, is told of the
 * sit-down along with isSelf and the seat's video flag. For the local user, the engine also
 * becomes a broadcaster and takes the seat's mute state.
 */
package com.tt.tomato.ui.live.multiguestlive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.rte.RteHelper

// 处理用户 a 加入到当前位置
// 当前位置为空，有人加入
class GuestSitdownHandler(private var next: GuestSeatHandler?) : GuestSeatHandler() {
    override fun getNextHandler(): GuestSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        return info.oldSeat?.user == null && info.newSeat != null
                && info.newSeat?.user != null
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?) {
        val userId = info.userId
        val oldUser = info.oldSeat?.user
        val newUser = info.newSeat!!.user!!
        val oldSeat = info.oldSeat?.seat
        val newSeat = info.newSeat!!.seat!!
        // Example: local userId 7 sits in seat 2, so onSeatSitDown(2, 7, true, video) runs and the
        // role changes. For any other uid, only the callback runs, with isSelf false.
        if (userId == newUser.uid) {
            listener?.onSeatSitDown(newSeat.index, newUser.uid, true, newSeat.video())
            RteHelper.setBroadcasterRole()
            RteEngine.getInstance().muteLocalAudio(newSeat.mute())
        } else {
            listener?.onSeatSitDown(newSeat.index, newUser.uid, false, newSeat.video())
        }
    }

}
