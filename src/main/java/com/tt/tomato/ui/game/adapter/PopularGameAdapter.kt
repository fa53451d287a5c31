/*
 * Shows games in a horizontal list with rounded logos and titles, padding the two ends with
 * fixed-size spacer views.
 */
package com.tt.tomato.ui.game.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Game
import com.tt.tomato.loader.image.CornerType
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DensityUtil

class PopularGameAdapter(context: Context) :
    BaseQuickAdapter<Game, BaseViewHolder>(R.layout.item_game_home) {

    /**
     * The 16dp leading and 8dp trailing spacers are added as header and footer, so they scroll
     * with the items instead of acting as fixed padding; both are 98dp tall, -1 appends each to
     * the end of its list, and the orientation argument matches the horizontal list.
     */
    init {
        View(context).apply {
            layoutParams = ViewGroup.LayoutParams(DensityUtil.dpToPx(16), DensityUtil.dpToPx(98))
        }.also {
            addHeaderView(it, -1, RecyclerView.HORIZONTAL)
        }
        View(context).apply {
            layoutParams = ViewGroup.LayoutParams(DensityUtil.dpToPx(8), DensityUtil.dpToPx(98))
        }.also {
            addFooterView(it, -1, RecyclerView.HORIZONTAL)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Game?) {
        if (item == null) {
            return
        }

        val logoImageView = helper.getView<AppCompatImageView>(R.id.iv_logo)
        val nameTextView = helper.getView<AppCompatTextView>(R.id.tv_name)

        // Rounds all four corners with radius 12, leaving the rounding to ImageLoader.
        ImageLoader.loadRounded(
            mContext, item.imgUrl, 12, CornerType.ALL, -1, -1, logoImageView
        )
        nameTextView.text = item.title
    }

}
