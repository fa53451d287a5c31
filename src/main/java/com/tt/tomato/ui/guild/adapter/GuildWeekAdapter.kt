/*
 * Shows a weekly member ranking with two item types: type 0 rows show avatar, name, short ID and
 * profit, and type 1 uses an empty layout with nothing bound. The multi-item base adapter picks
 * the layout from each member's own item type.
 */
package com.tt.tomato.ui.guild.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Member
import com.tt.tomato.loader.image.ImageLoader

class GuildWeekAdapter(data: MutableList<Member>?) : BaseMultiItemQuickAdapter<Member, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_guild_week)
        addItemType(1, R.layout.item_guild_week_empty)
    }

    override fun convert(helper: BaseViewHolder, item: Member?) {
        // Empty-type rows have no views to fill, so binding stops here.
        if (helper.itemViewType != 0) return
        item ?: return
        val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        ImageLoader.Builder(mContext)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(item.head, ivAvatar)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_id, "ID: ${item.shortId}")
        helper.setText(R.id.tv_diamond, item.profit.toString())
        // Rank comes from layoutPosition, so list order is the ranking: positions 0 to 2 show a
        // medal image, and later positions show text, for example position 4 shows "5".
        helper.setVisible(R.id.iv_num, helper.layoutPosition < 3)
        helper.setVisible(R.id.tv_num, helper.layoutPosition >= 3)
        when (helper.layoutPosition) {
            0 -> helper.setImageResource(R.id.iv_num, R.drawable.icon_num_1)
            1 -> helper.setImageResource(R.id.iv_num, R.drawable.icon_num_2)
            2 -> helper.setImageResource(R.id.iv_num, R.drawable.icon_num_3)
            else -> helper.setText(R.id.tv_num, "${helper.layoutPosition + 1}")
        }
    }
}
