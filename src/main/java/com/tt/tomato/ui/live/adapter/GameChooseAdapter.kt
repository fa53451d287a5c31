/*
 * Binds Game items into a list of choice cells. The stroke gradient and the corner geometry of
 * each cell's GradientTextView are set once, when its holder is created. convert then fills the
 * icon and the title on every bind. Because the styling lives in createBaseViewHolder, recycled
 * cells keep it without being restyled.
 */
package com.tt.tomato.ui.live.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Game
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.game.widget.GradientTextView
import com.tt.tomato.util.DensityUtil

class GameChooseAdapter : BaseQuickAdapter<Game, BaseViewHolder>(R.layout.item_choose_game) {

    /**
     * Runs once for each new holder, not for each bind; a null view, or one without tv_stroke,
     * skips the styling.
     */
    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        val tvStroke = view?.findViewById<GradientTextView>(R.id.tv_stroke)
        tvStroke?.setStrokeGradient(
            intArrayOf(
                mContext.getColor(R.color.white_40),
                mContext.getColor(R.color.transparent)
            )
        )
        tvStroke?.setCornerRadiusAndStrokeWidth(
            DensityUtil.dpToPx(16).toFloat(),
            DensityUtil.dpToPx(1).toFloat()
        )
        return super.createBaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, game: Game?) {
        if (null == game) return

        val ivIcon = helper.getView<AppCompatImageView>(R.id.iv_icon)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        // A null imgUrl is passed as an empty string, and a null title below shows as empty text.
        ImageLoader.Builder(mContext)
            .centerCrop()
            .roundedCorners(16)
            .build()
            .loadUrl(game.imgUrl ?: "", ivIcon)
        tvName.text = game.title ?: ""
    }
}
