/*
 * Handles a seat that loses its user. The leaving uid is passed to setRemoteVideoUid in both
 * branches. When the local user leaves, it also reports the stand-up with isSelf true and switches
 * the client to the audience role.
 */
package com.tt.tomato.ui.live.multiguestlive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.rte.RteHelper

// 处理用户 a 从当前位置下去
// 当前位置有人，且有人离开，则该位置为空，表示有人离开
class GuestStandupHandler(private var next: GuestSeatHandler?) : GuestSeatHandler() {
    override fun getNextHandler(): GuestSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        // A non-null oldSeat?.user already implies that oldSeat exists, so no separate null check
        // on the seat is made.
        return info.oldSeat?.user != null && (info.newSeat == null
                || info.newSeat?.user == null)
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?) {
        val userId = info.userId
        val oldUser = info.oldSeat!!.user!!
        val newUser = info.newSeat?.user
        val oldSeat = info.oldSeat!!.seat!!
        val newSeat = info.newSeat?.seat
        if (userId == oldUser.uid) {
            listener?.onSeatStandUp(oldSeat.index, oldUser.uid, true)
            // The Long uid is narrowed with toInt, so only its low 32 bits reach the engine.
            RteEngine.getInstance().setRemoteVideoUid(oldUser.uid.toInt())

            RteHelper.setAudienceRole()
        } else{
            RteEngine.getInstance().setRemoteVideoUid(oldUser.uid.toInt())
        }
    }
}
