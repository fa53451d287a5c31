/*
 * Guest-room version of the empty case: it matches the same empty-to-empty refreshes and reports
 * the new seat's index as empty.
 */
package com.tt.tomato.ui.live.multiguestlive

/** 处理两个位置都是空的情况 */
class GuestEmptyHandler(private var next: GuestSeatHandler?) : GuestSeatHandler() {

    override fun getNextHandler(): GuestSeatHandler? {
        return next
    }

    override fun accepts(info: SeatViewRefreshInfo): Boolean {
        return (info.oldSeat == null && info.newSeat == null)
                || (info.oldSeat?.user == null && info.newSeat != null
                && info.newSeat?.user == null)
    }

    override fun applyChange(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?) {
        // When both seats are null, or the new seat has no inner seat, nothing is reported. A null
        // listener also skips the callback.
        info.newSeat?.seat?.apply {
            listener?.onSeatEmpty(index)
        }
    }

}
