/*
 * Binds level reward entries into a row of icon, name and day count, skipping null items.
 */
package com.tt.tomato.ui.game.adapter

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GameLevelRewardEntity
import com.tt.tomato.ktex.loadImage

class GameLevelRewardAdapter :
    BaseQuickAdapter<GameLevelRewardEntity.Reward, BaseViewHolder>(R.layout.item_game_level_reward) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GameLevelRewardEntity.Reward?) {
        if (item == null) {
            return
        }
        val iconImageView = helper.getView<AppCompatImageView>(R.id.iv_icon)
        val nameTextView = helper.getView<AppCompatTextView>(R.id.tv_name)
        val countTextView = helper.getView<AppCompatTextView>(R.id.tv_count)

        loadImage(iconImageView, mContext, item.image)
        nameTextView.text = item.rewardName ?: ""
        // Null day counts as zero, so day 7 shows "*7D" and a missing day shows "*0D"; the lint
        // suppression covers this concatenated text.
        countTextView.text = "*" + (item.day ?: 0) + "D"
    }
}
