/*
 * Base of the guest-room handler chain: handle tries accepts on each link and runs applyChange on
 * the first one that matches. The listener may be null and is passed along unchanged.
 */
package com.tt.tomato.ui.live.multiguestlive

abstract class GuestSeatHandler {
    /** 满足条件则由当前 Handler 处理, 否则交给下一个 Handler */
    fun handle(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?) {
        if (accepts(info)) {
            applyChange(info, listener)
        } else {
            // When no link matches, the refresh ends with nothing done.
            getNextHandler()?.handle(info, listener)
        }
    }

    /** 获取下一个 Handler */
    abstract fun getNextHandler(): GuestSeatHandler?

    /** 如果满足当前处理条件, 则处理当前请求 */
    abstract fun accepts(info: SeatViewRefreshInfo): Boolean

    abstract fun applyChange(info: SeatViewRefreshInfo, listener: OnGuestSeatListener?)
}
