/*
 * Lists who opened a red packet. Each row shows a circular avatar, with the default avatar as
 * placeholder and on error, the opener's name, the open time in month-day hour:minute form, and
 * the amount. Both a luck label and a luck icon appear only when remark is 1.
 */
package com.tt.tomato.ui.live.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Opener
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DateUtil

class RedPackDetail2Adapter : BaseQuickAdapter<Opener, BaseViewHolder>(R.layout.item_red_pack_detail_2) {
    override fun convert(helper: BaseViewHolder, item: Opener?) {
        if (item == null) return

        val avatarImageView = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        ImageLoader.Builder(mContext)
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .circleCrop()
            .build()
            .loadUrl(item.headUrl, avatarImageView)
        helper.setText(R.id.tv_name, item.userName)
        helper.setText(
            R.id.tv_time,
            DateUtil.formatWithPattern(item.openTs, "MM-dd HH:mm")
        )
        helper.setText(R.id.tv_diamond, item.openAmount.toString())

        // setVisible hides with INVISIBLE, so the label and icon keep their space when remark is
        // not 1.
        helper.setVisible(R.id.tv_luck, item.remark == 1)
        helper.setVisible(R.id.iv_luck, item.remark == 1)
    }
}
