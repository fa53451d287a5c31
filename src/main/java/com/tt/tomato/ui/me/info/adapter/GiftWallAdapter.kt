/*
 * Binds each received-gift record into one gift-wall row. convert finds the icon, name and count
 * views in the holder. It has ImageLoader fetch the icon URL, showing the gift placeholder while
 * loading and on error, then writes the name and count text.
 */
package com.tt.tomato.ui.me.info.adapter

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftReceive
import com.tt.tomato.loader.image.ImageLoader

class GiftWallAdapter : BaseQuickAdapter<GiftReceive, BaseViewHolder>(R.layout.item_gift_wall) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GiftReceive) {
        with(helper) {
            val ivGift = getView<AppCompatImageView>(R.id.iv_gift)
            val tvGiftName = getView<AppCompatTextView>(R.id.tv_gift_name)
            val tvGiftCount = getView<AppCompatTextView>(R.id.tv_gift_count)

            ImageLoader.Builder(mContext)
                .placeholder(R.drawable.ic_placeholder_gift)
                .error(R.drawable.ic_placeholder_gift)
                .build()
                .loadUrl(item.iconUrl, ivGift)

            // A null name is written as an empty string, so the row never keeps the previous
            // item's name.
            tvGiftName.text = item.name ?: ""
            // A count of 3 shows as "X3"; building the text by concatenation is what the
            // SetTextI18n suppression covers.
            tvGiftCount.text = "X${item.count}"
        }
    }
}
