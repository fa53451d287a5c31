/*
 * Base of a chain of handlers for seat refresh events: handle asks each link in turn through
 * accepts, and only the first link that matches runs applyChange.
 */
package com.tt.tomato.ui.live.multiaudiolive

import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo

abstract class AudioSeatHandler {
    /** 满足条件则由当前 Handler 处理, 否则交给下一个 Handler */
    fun handle(info: SeatViewRefreshInfo, listener: OnAudioSeatListener) {
        if (accepts(info)) {
            applyChange(info, listener)
        } else {
            // If no link accepts, the chain ends at a null next and the refresh is dropped without
            // any effect.
            getNextHandler()?.handle(info, listener)
        }
    }

    /** 获取下一个 Handler */
    abstract fun getNextHandler(): AudioSeatHandler?

    /** 如果满足当前处理条件, 则处理当前请求 */
    abstract fun accepts(info: SeatViewRefreshInfo): Boolean

    abstract fun applyChange(info: SeatViewRefreshInfo, listener: OnAudioSeatListener)
}
