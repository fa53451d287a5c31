/*
 * Chain link that absorbs refreshes where the seat holds no user before or after, so later
 * handlers never see them, and does nothing with them.
 */
package com.tt.tomato.ui.live.multiaudiolive

import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo

/** 处理两个位置都是空的情况 */
class EmptyHandler(private var next: AudioSeatHandler?) : AudioSeatHandler() {

    override fun getNextHandler(): AudioSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        // Matches two cases: both seats are null, or the old seat is absent or empty and the new
        // seat exists with no user. An old empty seat with a null new seat is not matched here.
        return (info.oldSeat == null && info.newSeat == null)
                || (info.oldSeat?.user == null && info.newSeat != null
                && info.newSeat?.user == null)
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnAudioSeatListener) {
        // do nothing
    }

}
