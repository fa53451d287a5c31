/*
 * Handles a seat going from no user to a user. When that user is the local one, it reports the
 * sit-down and makes the client a broadcaster with the seat's mute state.
 */
package com.tt.tomato.ui.live.multiaudiolive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo
import io.agora.rtc2.Constants

// 处理用户 a 加入到当前位置
// 当前位置为空，有人加入
class SitdownHandler(private var next:AudioSeatHandler?):AudioSeatHandler() {
    override fun getNextHandler(): AudioSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        // An absent old seat counts as empty, so a seat that appears already occupied also
        // matches.
        return info.oldSeat?.user == null && info.newSeat != null
                && info.newSeat?.user != null
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnAudioSeatListener) {
        val userId = info.userId
        val oldUser = info.oldSeat?.user
        val newUser = info.newSeat!!.user!!
        val oldSeat = info.oldSeat?.seat
        val newSeat = info.newSeat!!.seat!!
        // A remote user taking a seat produces no callback and no engine call here.
        if (userId == newUser.uid) {
            listener.onSeatSitDown(newSeat.index, newUser.uid)
            RteEngine.getInstance().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            RteEngine.getInstance().muteLocalAudio(newSeat.mute())
        }
    }
}
