/*
 * Shows only each gift's image, loaded from imgUrl; a null item leaves the recycled view
 * unchanged.
 */
package com.tt.tomato.ui.animal_park.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.ktex.loadImage

class AnimalParkHistoryImgAdapter :
    BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.animal_park_history_img_item_layout) {

    override fun convert(helper: BaseViewHolder, item: GiftInfo?) {
        if (item == null) return
        val ivIconView = helper.getView<AppCompatImageView>(R.id.iv)
        ivIconView.loadImage(context = mContext,item.imgUrl)
    }

}
