/*
 * Binds room type choices, each showing its icon and name on a background picked by its select
 * flag. The adapter only reads the flag, so whoever changes it must also refresh the list.
 */
package com.tt.tomato.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.RooyType

class RoomTypeSelectAdapter : BaseQuickAdapter<RooyType, BaseViewHolder>(R.layout.item_room_select) {
    override fun convert(helper: BaseViewHolder, item: RooyType?) {
        item ?: return
        helper.setBackgroundRes(
            R.id.ll_room_type,
            if (item.select) R.drawable.bg_item_room_selected else R.drawable.bg_item_seat_selected
        )
        helper.setImageResource(R.id.iv_room_type, item.icon)
        helper.setText(R.id.tv_room_type, item.name)
    }
}
