/*
 * Binds seats for a seat picker, labelling index 0 as host and the others by their index number.
 */
package com.tt.tomato.ui.live.adapter

import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.SeatSelect

class SeatSelectAdapter : BaseQuickAdapter<SeatSelect, BaseViewHolder>(R.layout.item_seat_select) {
    override fun convert(helper: BaseViewHolder, item: SeatSelect?) {
        item ?: return
        if (item.index == 0) {
            helper.setText(R.id.tv_seat_num, "host")
        } else
            helper.setText(R.id.tv_seat_num, "${item.index}")
        val flSeat = helper.getView<FrameLayout>(R.id.fl_seat)
        // Only non-host seats with isSeat set are clickable and get the selectable background. The
        // host seat is never clickable whatever isSeat says. Both branches set clickability
        // because views are recycled.
        if (item.isSeat && item.index != 0) {
            flSeat.isClickable = true
            helper.setBackgroundRes(R.id.fl_seat, R.drawable.bg_item_seat_select)
        } else {
            flSeat.isClickable = false
            helper.setBackgroundRes(R.id.fl_seat, R.drawable.bg_item_seat_selected)
        }
    }

}
