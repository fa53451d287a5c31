/*
 * Shows room background items with a selection stroke, a rounded-corner thumbnail and either a
 * days-remaining label or a diamond icon. Selection lives in each item's uiSelected flag.
 * selectItem clears every flag, sets one and redraws the whole list.
 */
package com.tt.tomato.ui.live.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.StoreItem
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DateUtil

class RoomBgAdapter : BaseQuickAdapter<StoreItem, BaseViewHolder>(R.layout.item_room_bg) {
    override fun convert(helper: BaseViewHolder, item: StoreItem?) {
        item ?: return
        helper.setVisible(R.id.stroke_room_bg, item.uiSelected())
        // The days label shows only for paid items (jewel above zero) whose expiry is still ahead.
        // The diamond icon below shows for paid items whose expiry has passed. Free items show
        // neither.
        val dayVisible = (item.price.jewel > 0 && item.expireTime > System.currentTimeMillis())
        helper.setVisible(R.id.tv_day, dayVisible)
        if (dayVisible)
            // The remaining milliseconds are turned into a day count by DateUtil and suffixed with
            // " day".
            helper.setText(
                R.id.tv_day, "${
                    DateUtil.getDayCount(
                        item.expireTime - System.currentTimeMillis()
                    )
                } day"
            )
        helper.setVisible(
            R.id.iv_diamond, (item.price.jewel > 0 && item.expireTime < System.currentTimeMillis())
        )
        ImageLoader.Builder(mContext)
            .roundedCorners(4)
            .build()
            .loadUrl(item.icon, helper.getView<AppCompatImageView>(R.id.iv_room_bg))
    }

    fun selectItem(position: Int) {
        data.forEach {
            it.setUiSelected(false)
        }
        // position must be in range of data, or this throws after the flags are already cleared.
        data[position].setUiSelected(true)
        notifyDataSetChanged()
    }
}
