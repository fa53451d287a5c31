/*
 * Binds each UserBase to a row of item_follow_not_live, showing its name and an avatar loaded
 * center-cropped with rounded corners.
 */
package com.tt.tomato.ui.follow.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.loader.image.ImageLoader

class FollowNotLiveAdapter :
    BaseQuickAdapter<UserBase, BaseViewHolder>(R.layout.item_follow_not_live) {
    override fun convert(helper: BaseViewHolder, item: UserBase?) {
        val nameTx = helper.getView<AppCompatTextView>(R.id.tv_name)
        val avatarIV = helper.getView<AppCompatImageView>(R.id.iv_avatar)

        // A null item leaves the name null and passes an empty URL to the loader.
        nameTx.text = item?.name
        // A new loader is built on every bind with the same fixed settings.
        val loader = ImageLoader.Builder(mContext).centerCrop().roundedCorners(18).build()
        loader.loadUrl(item?.avatar ?: "", avatarIV)
    }
}
