/*
 * Handles an occupied seat that becomes empty or absent. When the user leaving is the local one,
 * it notifies the listener and mutes the microphone. Unless that user's id equals roomId, it also
 * switches the client to a low-latency audience role.
 */
package com.tt.tomato.ui.live.multiaudiolive

import com.tt.tomato.rte.RteEngine
import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants

// 处理用户 a 从当前位置下去
// 当前位置有人，且有人离开，则该位置为空，表示有人离开
class StandupHandler(private var next:AudioSeatHandler?):AudioSeatHandler() {
    override fun getNextHandler(): AudioSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        return info.oldSeat != null && info.oldSeat?.user != null
                && (info.newSeat == null || info.newSeat?.user == null)
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnAudioSeatListener) {
        val userId = info.userId
        val oldUser = info.oldSeat!!.user!!
        val newUser = info.newSeat?.user
        val oldSeat = info.oldSeat!!.seat!!
        val newSeat = info.newSeat?.seat
        // A remote user leaving triggers nothing here.
        if (userId == oldUser.uid) {
            listener.onSeatStandUp(oldSeat.index, oldUser.uid)
            RteEngine.getInstance().muteLocalAudio(true)

            // 切换为观众端
            if (userId != info.roomId) {
                val option = ClientRoleOptions();
                option.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY;
                RteEngine.getInstance().setClientRoleWithOptions(
                        Constants.CLIENT_ROLE_AUDIENCE, option)
            }
        }
    }
}
