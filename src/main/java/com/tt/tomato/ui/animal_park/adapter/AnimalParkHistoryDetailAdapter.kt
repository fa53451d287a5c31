/*
 * Binds one row of a history detail list: the gift image, a multiplier bubble and the amount in
 * kilo format.
 */
package com.tt.tomato.ui.animal_park.adapter

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.AnimalParkHistoryEntity
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.util.NumberFormater

class AnimalParkHistoryDetailAdapter :
    BaseQuickAdapter<AnimalParkHistoryEntity, BaseViewHolder>(R.layout.animal_park_history_detail_item_layout) {

    override fun convert(helper: BaseViewHolder, item: AnimalParkHistoryEntity?) {
        if (item == null) return
        val ivIconView = helper.getView<AppCompatImageView>(R.id.iv)
        val flTimesContainerView = helper.getView<FrameLayout>(R.id.fl_times_container)
        val tvTimesView = helper.getView<AppCompatTextView>(R.id.tv_times)
        val tvDiamondsView = helper.getView<AppCompatTextView>(R.id.tv_diamonds)
        ivIconView.loadImage(context = mContext,item.imgUrl)

        val multipleV2 = item.multipleV2
        val multiple = item.multiple
        // A positive numeric multiple wins and picks the bubble by number. Otherwise a non-blank
        // multipleV2 string is shown and picks the bubble from its text. With neither, the row
        // keeps whatever text and bubble the view already had.
        if (multiple > 0) {
            tvTimesView.text = "x" + multiple
            AnimalParkHelper.setBubbleBackground(item.multiple, flTimesContainerView)
        }else{
            if (!multipleV2.isNullOrBlank()) {
                tvTimesView.text = "x" + item.multipleV2
                AnimalParkHelper.setBubbleFromTimes(multipleV2, flTimesContainerView)
            }
        }

        tvDiamondsView.text = NumberFormater.formatKilo(item.amount)
    }
}
