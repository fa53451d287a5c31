/*
 * Contract for a reusable canvas animation: set a gift and seats, draw icons and counts each
 * frame, poll complete(), then recycle().
 */
package com.tt.tomato.ui.widget.multigift

import android.graphics.Canvas
import com.tt.tomato.data.im.payload.live.LiveGift
import com.tt.tomato.data.model.SeatLocation

interface FrameAnimation {
    fun setGiftAndSeats(gift: LiveGift?, seats: List<SeatLocation>?)

    fun onSizeChanged(w: Int, h: Int)

    fun drawIcons(canvas: Canvas)

    fun drawCounts(canvas: Canvas)

    fun recycle()

    fun complete(): Boolean
}
