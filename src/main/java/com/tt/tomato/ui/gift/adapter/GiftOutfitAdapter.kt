/*
 * Binds each gift outfit entity to a row showing its icon, an optional tag image, a "new" marker,
 * its name and its price. Each field is reset on every bind, because the same row view is reused
 * for different entities.
 */
package com.tt.tomato.ui.gift.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftOutfitEntity
import com.tt.tomato.loader.image.ImageLoader

/**
 * 礼物配饰的adapter
 */
class GiftOutfitAdapter : BaseQuickAdapter<GiftOutfitEntity, BaseViewHolder>(R.layout.item_gift_outfit) {
    override fun convert(helper: BaseViewHolder, item: GiftOutfitEntity) {
        val ivIcon = helper.getView<AppCompatImageView>(R.id.item_gift_iv_icon)
        val ivTag = helper.getView<AppCompatImageView>(R.id.item_gift_iv_tag)
        val tvNew = helper.getView<View>(R.id.iv_new)
        val tvName = helper.getView<TextView>(R.id.item_gift_tv_name)
        val tvDiamond = helper.getView<TextView>(R.id.item_gift_tv_diamond)

        // When there is no label the image is cleared as well as hidden, so a reused row does not
        // keep the previous entity's tag.
        if (item.sceneLabel.isNullOrEmpty()) {
            ivTag.visibility = View.GONE
            ivTag.setImageDrawable(null)
        } else {
            ivTag.visibility = View.VISIBLE
            // Int.MIN_VALUE is Glide's size-original value, so the tag is loaded at its source
            // size instead of the view's size.
            Glide.with(mContext).load(item.sceneLabel).override(Int.MIN_VALUE).into(ivTag)
        }

        tvNew.isVisible = item.checkIsNewGift()

        // A failed icon load shows the gift placeholder.
        ImageLoader.Builder(mContext).error(R.drawable.ic_placeholder_gift).build().loadUrl(item.sceneUrl, ivIcon)

        // Null name or price shows as empty text.
        tvName.text = item.sceneName ?: "";
        tvDiamond.text = item.scenePrice?.toString() ?: "";
    }

}
