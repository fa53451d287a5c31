/*
 * Shows each user label as an image: every string item is used as a Glide load source and drawn
 * into the row's single image view.
 */
package com.tt.tomato.ui.me.info.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R

class UserInfoLabelAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_info_label) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        with(helper) {
            val ivLabel = getView<AppCompatImageView>(R.id.iv_lable)
            if (item != null) {
                // Passing SIZE_ORIGINAL to override makes Glide decode the image at its full
                // source size rather than fitting it to the view's size.
                Glide.with(mContext)
                    .load(item)
                    .apply(RequestOptions().override(SIZE_ORIGINAL))
                    .into(ivLabel)
            }
        }
    }
}
