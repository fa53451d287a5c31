/*
 * Binds ranked player entries into the shared rank row layout, restyling that layout for the game
 * ranking. createBaseViewHolder sets the background and diamond icon once for each new holder, and
 * convert then fills rank, avatar, name, gender, level and count on every bind. A null item or a
 * null user leaves a recycled row showing its previous content.
 */
package com.tt.tomato.ui.game.adapter

import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GamePlayerEntity
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setGradientText
import com.tt.tomato.ui.widget.AvatarView
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView
import com.tt.tomato.util.NumberFormater

class ActivePlayerAdapter : BaseQuickAdapter<GamePlayerEntity, BaseViewHolder>(R.layout.item_rank_new) {

    /**
     * Runs only when the library creates a new holder, so these fixed resources are set once per
     * view instead of on every bind; the safe calls let the layout lack either view.
     */
    override fun createBaseViewHolder(view: View?): BaseViewHolder? {
        view?.findViewById<ConstraintLayout>(R.id.item_rank)
            ?.setBackgroundResource(R.drawable.shape_game_rank_bg)
        view?.findViewById<AppCompatImageView>(R.id.item_rank_iv_bean)
            ?.setImageResource(R.drawable.icon_rank_diamond_48)

        return super.createBaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: GamePlayerEntity?) {
        if (item == null) {
            return
        }

        val rankTextView = helper.getView<AppCompatTextView>(R.id.item_rank_tv_rank)
        val avatarView = helper.getView<AvatarView>(R.id.item_rank_av_avatar)
        val nameTextView = helper.getView<DINAlternateBoldTextView>(R.id.item_rank_tv_username)
        val sexImageView = helper.getView<AppCompatImageView>(R.id.item_rank_iv_gender)
        val levelImageView = helper.getView<AppCompatImageView>(R.id.item_rank_iv_level)
        val valueTextView = helper.getView<AppCompatTextView>(R.id.item_rank_tv_count)

        item.user?.let { user ->

            rankTextView.text = "${item.rank?.toInt() ?: 0}"

            // A headwear value of null or "" falls back to the plain avatar; any other value draws
            // the pendant together with the avatar.
            if (TextUtils.isEmpty(user.headwear)) {
                avatarView.setAvatar(user.avatar)
            } else {
                avatarView.setPendantAndAvatar(user.headwear, user.avatar)
            }

            nameTextView.text = user.name ?: ""
            // Only the exact strings "male" and "female" show an icon; any other value, including
            // null, hides the view with GONE so it takes no space.
            when (user.gender) {
                "male" -> {
                    sexImageView.visibility = View.VISIBLE
                    sexImageView.setImageResource(R.drawable.ic_male)
                }
                "female" -> {
                    sexImageView.visibility = View.VISIBLE
                    sexImageView.setImageResource(R.drawable.ic_female)
                }
                else -> {
                    sexImageView.visibility = View.GONE
                }
            }
            loadImage(levelImageView, mContext, user.levelIcon)

            // A missing count is shown as zero; how large numbers are shortened is left to
            // NumberFormater.formatCompactDecimal.
            valueTextView.text = NumberFormater.formatCompactDecimal(item.count ?: 0L)
            // Removes all four compound drawables so the number stands alone before the gradient
            // is applied.
            valueTextView.setCompoundDrawables(null, null, null, null)
            // Paints the text with a gradient between the two hex colors; CLAMP extends the edge
            // colors past the gradient's ends.
            valueTextView.setGradientText(
                arrayOf("#FF7E40", "#FEA931"),
                null,
                null,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }
}
