/*
 * Binds Anchor items in two layouts, chosen by each item's itemType. Type -1 shows an empty
 * placeholder, and type 0 shows a party card with the room cover, an audio or video icon, guest
 * avatars and the audience count. Any other type falls through to the else branch, so nothing is
 * bound for it.
 */
package com.tt.tomato.ui.home.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.MultiAvatarView
import com.tt.tomato.util.NumberFormater

class HotPartyAdapter(
    list: List<Anchor>?
) : BaseMultiItemQuickAdapter<Anchor, BaseViewHolder>(list) {
    init {
        // Maps itemType to a layout: -1 is the empty placeholder and 0 is the party card.
        addItemType(-1, R.layout.item_hot_party_empty)
        addItemType(0, R.layout.item_hot_party)
    }

    override fun convert(helper: BaseViewHolder, item: Anchor) {
        when (item.itemType) {
            0 -> {
                val room = item.live
                // The cover is center-cropped with 8 as the corner radius. The same placeholder
                // drawable shows while loading and on error.
                ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect_corner)
                    .error(R.drawable.bg_placeholder_rect_corner)
                    .centerCrop()
                    .roundedCorners(8)
                    .build()
                    .loadUrl(room.cover, helper.getView<ImageView>(R.id.item_hot_party_cover))

                val type = if (item.live.isVoice) {
                    R.drawable.icon_party_audio
                } else {
                    R.drawable.icon_party_video
                }
                helper.setImageResource(R.id.item_hot_party_type, type)

                val multiAvatarView = helper.getView<MultiAvatarView>(R.id.item_hot_party_avatar)
                val guestList = room.guests
                // INVISIBLE keeps the avatar view's layout space, so the card's layout does not
                // shift when a room has no guests.
                if (guestList.isNullOrEmpty()) {
                    multiAvatarView.visibility = View.INVISIBLE
                } else {
                    multiAvatarView.visibility = View.VISIBLE
                    multiAvatarView.setAvatars(guestList!!)
                }

                // The raw audience count goes through formatCompactDecimal before it is shown.
                helper.setText(
                    R.id.item_hot_party_num,
                    NumberFormater.formatCompactDecimal(room.audienceCount)
                )
            }
            else -> {
                // do nothing
            }
        }
    }
}
