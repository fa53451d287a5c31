/*
 * Receives taps and long presses on a seat, with its index and possibly null data.
 */
package com.tt.tomato.ui.widget.multiaudiolive

import com.tt.tomato.data.model.SeatDto

interface OnSeatClickListener {
    fun onSeatClick(seatIndex: Int, seatDto: SeatDto?)
    fun onSeatLongClick(seatIndex: Int, seatDto: SeatDto?)
}
