/*
 * Binds history rows with the time, round number, result image, multiplier bubble and the amount
 * written with thousands separators. The status given at construction applies to every row alike
 * and decides whether the diamonds column, its two dashed dividers and the detail icon appear.
 */
package com.tt.tomato.ui.animal_park.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.AnimalParkHistoryEntity
import com.tt.tomato.ktex.loadImageWithPlaceholders
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.util.NumberFormater

/**
 * status is fixed for the adapter's lifetime, and only the value 2 changes the layout.
 */
class AnimalParkMyHistoryAdapter(
    private val status: Int,
) : BaseQuickAdapter<AnimalParkHistoryEntity, BaseViewHolder>(R.layout.animal_park_history_item_layout) {

    override fun convert(helper: BaseViewHolder, item: AnimalParkHistoryEntity?) {
        // A null item skips all content binding but still reaches the visibility step below.
        if (item != null) {
            val tvTimeView = helper.getView<AppCompatTextView>(R.id.tv_time)
            val tvNumView = helper.getView<AppCompatTextView>(R.id.tv_num)
            val ivResultView = helper.getView<AppCompatImageView>(R.id.iv_result)
            val flTimesContainerView = helper.getView<FrameLayout>(R.id.fl_times_container)
            val tvTimesView = helper.getView<AppCompatTextView>(R.id.tv_times)
            tvTimesView.typeface = GilroyHeavyItalicTextView.typeface
            val tvDiamondsView = helper.getView<AppCompatTextView>(R.id.tv_diamonds)

            tvTimeView.text = item.dateStr
            AnimalParkHelper.setNumberText(item.roundNum, tvNumView)
            ivResultView.loadImageWithPlaceholders(
                context = mContext,
                imageUrl = item.imgUrl,
                placeholderResId = R.drawable.ic_zoo_placeholder,
                errorResId = R.drawable.ic_zoo_placeholder
            )
            val multipleV2 = item.multipleV2
            val multiple = item.multiple
            // A positive numeric multiple is used first; otherwise a non-blank multipleV2 text is
            // used, and with neither, the view's earlier text and bubble stay.
            if (multiple > 0) {
                tvTimesView.text = "x" + multiple
                AnimalParkHelper.setBubbleBackground(item.multiple, flTimesContainerView)
            }else{
                if (!multipleV2.isNullOrBlank()) {
                    tvTimesView.text = "x" + item.multipleV2
                    AnimalParkHelper.setBubbleFromTimes(multipleV2, flTimesContainerView)
                }
            }
            // The amount is turned into its decimal string before formatting, unlike the kilo
            // format used in the detail list.
            tvDiamondsView.text = NumberFormater.formatWithCommas(item.amount.toString())
        }
        val ivDashed2 = helper.getView<AppCompatImageView>(R.id.iv_dashed2)
        val llDiamondsContainer = helper.getView<LinearLayoutCompat>(R.id.ll_diamonds_container)
        val ivDashed3 = helper.getView<AppCompatImageView>(R.id.iv_dashed3)
        val ivDetail = helper.getView<AppCompatImageView>(R.id.iv_detail)
        // Status 2 hides all four views and any other value shows them. Both branches set every
        // view so that recycled rows stay consistent.
        if (status == 2){
            ivDashed2.visibility = View.GONE
            llDiamondsContainer.visibility = View.GONE
            ivDashed3.visibility = View.GONE
            ivDetail.visibility = View.GONE
        }else{
            ivDashed2.visibility = View.VISIBLE
            llDiamondsContainer.visibility = View.VISIBLE
            ivDashed3.visibility = View.VISIBLE
            ivDetail.visibility = View.VISIBLE
        }
    }


}
