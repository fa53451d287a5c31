/*
 * Binds one row per rank reward: the rank number, and the reward formatted compactly by
 * NumberFormater, with a blank rank or a zero reward when that value is null.
 */
package com.tt.tomato.ui.guild.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GuildRankRewardEntity
import com.tt.tomato.util.NumberFormater

class GuildRankRewardAdapter : BaseQuickAdapter<GuildRankRewardEntity, BaseViewHolder>(R.layout.item_guild_rank_reward) {

    override fun convert(helper: BaseViewHolder, item: GuildRankRewardEntity?) {
        item ?: return
        val tvRank = helper.getView<AppCompatTextView>(R.id.tv_rank)
        val tvReward = helper.getView<AppCompatTextView>(R.id.tv_reward)

        tvRank.text = item.rank?.toString() ?: ""
        tvReward.text = NumberFormater.formatCompact(item.reward ?: 0L)
    }
}
