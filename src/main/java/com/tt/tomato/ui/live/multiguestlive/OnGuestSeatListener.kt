/*
 * Callbacks from the guest seat handlers: isSelf marks the local user, and hasVideo carries the
 * seat's video flag.
 */
package com.tt.tomato.ui.live.multiguestlive

interface OnGuestSeatListener {
    /** 用户改变 */
    fun onSeatUserChanged(seatIndex: Int, userId: Long, hasVideo: Boolean)

    /** 用户站起来 */
    fun onSeatStandUp(seatIndex: Int, userId: Long, isSelf: Boolean)
    fun onSeatSitDown(seatIndex: Int, userId: Long, isSelf: Boolean, hasVideo: Boolean)
    fun onSeatEmpty(index: Int)
}
