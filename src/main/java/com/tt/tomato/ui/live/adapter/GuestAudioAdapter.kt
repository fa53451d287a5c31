/*
 * Shows one seat image per item: each item must be a Number holding a drawable resource id, which
 * is converted to Int and set on audio_live_seat.
 */
package com.tt.tomato.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R

class GuestAudioAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_audio_live) {
    override fun convert(holder: BaseViewHolder, seatId: Any) {
        // 设置座位图片
        setSeatImage(holder, (seatId as Number).toInt())
    }

    protected open fun setSeatImage(helper: BaseViewHolder, seatId: Int) {
        helper.setImageResource(R.id.audio_live_seat, seatId)
    }

}
