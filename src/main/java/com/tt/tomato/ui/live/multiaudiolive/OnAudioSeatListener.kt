/*
 * Callbacks the audio seat handlers fire when the local user stands up or sits down.
 */
package com.tt.tomato.ui.live.multiaudiolive

interface OnAudioSeatListener {
    /** 用户站起来 */
    fun onSeatStandUp(seatIndex: Int, userId: Long)
    fun onSeatSitDown(seatIndex: Int, userId: Long)
}
