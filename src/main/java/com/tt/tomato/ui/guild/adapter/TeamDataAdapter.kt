/*
 * Fills one row per guild team member. convert takes the row's views from the holder, loads the
 * avatar, then writes name, ID, level badge, revenue, duration and valid days from the entity.
 * Null fields fall back to empty text or zero.
 */
package com.tt.tomato.ui.guild.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GuildTeamEntity
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.util.NumberFormater

/**
 * 团队数据明细单个成员列表 adapter
 */
class TeamDataAdapter : BaseQuickAdapter<GuildTeamEntity, BaseViewHolder>(
    R.layout.item_team_data
) {

    override fun convert(helper: BaseViewHolder, item: GuildTeamEntity?) {
        item ?: return
        val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        val tvName = helper.getView<AppCompatTextView>(R.id.tv_name)
        val tvUserId = helper.getView<AppCompatTextView>(R.id.tv_user_id)
        val tvLevel = helper.getView<AppCompatTextView>(R.id.tv_level)
        val tvEarnings = helper.getView<AppCompatTextView>(R.id.tv_earnings)
        val tvDuration = helper.getView<AppCompatTextView>(R.id.tv_duration)
        val tvDays = helper.getView<AppCompatTextView>(R.id.tv_days)

        ivAvatar.loadImage(mContext, item.avatar)
        tvName.text = item.name.orEmpty()
        tvUserId.text = String.format("ID:%s", item.shortId)
        // Only the exact strings D, C, B and A map to a badge drawable. Any other value, including
        // null or lowercase, yields 0, which means no icon.
        val levelIco = when (item.level) {
            "D" -> { R.drawable.icon_team_data_level_d }
            "C" -> { R.drawable.icon_team_data_level_c }
            "B" -> { R.drawable.icon_team_data_level_b }
            "A" -> { R.drawable.icon_team_data_level_a }
            else -> { 0 }
        }
        tvLevel.setCompoundDrawablesWithIntrinsicBounds(levelIco, 0, 0, 0)
        // Rows are recycled, so the text is set on every bind. A dash shows only when no badge was
        // found, and is cleared otherwise.
        tvLevel.text = if (levelIco == 0) "-" else ""
        tvEarnings.text = NumberFormater.formatCompactDecimal(item.revenue ?: 0)
        tvDuration.text = item.timeStr
        tvDays.text = item.validDate?.toString() ?: "0"
    }
}
