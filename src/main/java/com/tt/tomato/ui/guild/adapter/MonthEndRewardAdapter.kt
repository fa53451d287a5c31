/*
 * Binds one month-end reward tier per list row. The adapter base calls convert for each row, which
 * fills the level, revenue, people-threshold and reward text views from the entity. Null fields
 * become empty text or zero.
 */
package com.tt.tomato.ui.guild.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.MonthEndRewardEntity
import com.tt.tomato.util.NumberFormater

/**
 * 月末奖励档位列表适配器
 */
class MonthEndRewardAdapter : BaseQuickAdapter<MonthEndRewardEntity, BaseViewHolder>(
    R.layout.item_month_end_reward
) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MonthEndRewardEntity?) {
        // A null item returns early, so a recycled row keeps the text it showed before.
        item ?: return

        val tvLevel = helper.getView<TextView>(R.id.tv_level)
        val tvRevenue = helper.getView<TextView>(R.id.tv_revenue)
        val tvPeople = helper.getView<TextView>(R.id.tv_people)
        val tvReward = helper.getView<TextView>(R.id.tv_reward)

        tvLevel.text = item.level?.toString() ?: ""
        tvRevenue.text = NumberFormater.formatCompact(item.totalRevenue ?: 0)
        tvPeople.text = "≥${item.validPeople ?: 0}"
        tvReward.text = NumberFormater.formatCompactDecimal(item.reward ?: 0)
    }
}
