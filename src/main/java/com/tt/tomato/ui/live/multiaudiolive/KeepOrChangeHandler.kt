/*
 * Handles a seat that is occupied both before and after the refresh. Only when the same user stays
 * and that user is the local one does it send a changed mute flag to the audio engine.
 */
package com.tt.tomato.ui.live.multiaudiolive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo

// 处理：
// 保持原位：麦克风静音状态改变
// 同一个位置：用户在同一个麦位说话，用户在同一个麦位暂时不说话
class KeepOrChangeHandler(private var next:AudioSeatHandler?):AudioSeatHandler() {
    override fun getNextHandler(): AudioSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        return info.oldSeat != null && info.oldSeat?.user != null &&
                info.newSeat != null && info.newSeat?.user != null
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnAudioSeatListener) {
        val userId = info.userId
        // accepts has already ensured that both seats and both users are non-null, and these user
        // casts rely on that.
        val oldUser = info.oldSeat!!.user!!
        val newUser = info.newSeat!!.user!!
        val oldSeat = info.oldSeat!!.seat!!
        val newSeat = info.newSeat!!.seat!!

        // A different uid in the same seat, or a change to a remote user's seat, leads to no
        // action.
        if (oldUser.uid == newUser.uid && userId == newUser.uid) {
            // 麦克风静音状态改变
            if (oldSeat.mute() != newSeat.mute()) {
                // Only a real change is forwarded, so a mute flag going from false to true calls
                // muteLocalAudio(true), and an unchanged flag is ignored.
                RteEngine.getInstance().muteLocalAudio(newSeat.mute())
            }
        }
    }

}
