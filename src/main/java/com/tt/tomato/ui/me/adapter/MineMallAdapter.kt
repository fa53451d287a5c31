/*
 * Shows each store item as an icon loaded from its URL, using one placeholder image both while
 * loading and on failure.
 */
package com.tt.tomato.ui.me.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.StoreItem
import com.tt.tomato.loader.image.ImageLoader

class MineMallAdapter : BaseQuickAdapter<StoreItem, BaseViewHolder>(R.layout.item_mine_mall) {

    override fun convert(helper: BaseViewHolder, item: StoreItem?) {
        val mallView = helper.getView<AppCompatImageView>(R.id.iv_mall)
        // A null item or icon becomes an empty string, so the load still runs.
        ImageLoader.Builder(mContext)
            .placeholder(R.drawable.bg_placeholder_rect)
            .error(R.drawable.bg_placeholder_rect)
            .build()
            .loadUrl(item?.icon ?: "", mallView)
    }


}
