/*
 * Grid adapter that binds emoticon images and shows a dimmed, padlocked state for every item while
 * locked is true. Links ending in .gif are loaded as animations and all other links as static
 * images.
 */
package com.tt.tomato.ui.input

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.MetaEntity
import com.tt.tomato.loader.image.ImageLoader

class AdvancedEmoticonAdapter constructor(
    var locked: Boolean
) : BaseQuickAdapter<MetaEntity, BaseViewHolder>(
    R.layout.item_advance_emoticons
) {
    override fun convert(helper: BaseViewHolder, entity: MetaEntity?) {
        helper.getView<AppCompatImageView>(R.id.iv_emoticon).run {
            val ivLocked: View = helper.getView<AppCompatImageView>(R.id.iv_locked)
            // locked is read at bind time for every item, so changing it only shows after the list
            // is rebound.
            if (locked) {
                alpha = 0.6F
                ivLocked.visibility = View.VISIBLE
            } else {
                alpha = 1F
                ivLocked.visibility = View.GONE
            }
            // A null entity or gifUrl becomes an empty link, which fails the suffix test and goes
            // to the static loader.
            val url = entity?.gifUrl ?: ""
            // The suffix test is case-sensitive, so a link ending in .GIF is loaded as a static
            // image.
            if (url.endsWith(".gif")) {
                ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect)
                    .error(R.drawable.bg_placeholder_rect)
                    .asGif()
                    .build()
                    .loadUrl(url, this)
            } else {
                ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect)
                    .error(R.drawable.bg_placeholder_rect)
                    .build()
                    .loadUrl(url, this)
            }
        }
    }
}
