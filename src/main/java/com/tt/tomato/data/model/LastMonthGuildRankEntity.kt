/*
 * Holds last month's guild ranking and turns its nullable rank and gap fields into display text,
 * where null or -1 becomes "--".
 */
package com.tt.tomato.data.model

import com.tt.tomato.util.NumberFormater

data class LastMonthGuildRankEntity(
    val totalRevenue: Long?,//总收益
    val rank: Int?,//排名
    val distanceUp: Long?,//distanceUp 与前一名差距
    val distanceRank: Long?,//与下一名差距
    val reward: Long?,//奖励
    val prize: Int?,//是否可领取奖励 3-》可领取
    val level: Int?,
    val rankInfo: MutableList<GuildRankEntity>?//排行榜
) {
    /**
     * Only a prize value of 3 counts as claimable, so null or any other value gives false.
     */
    fun isCanReceive() = (prize == 3)

    fun getRankStr(): String {
        return if (rank == null || rank == -1) "--" else rank.toString()
    }
    fun getLastDistanceStr(): String {
        // Other gaps get compact formatting, and the !! throws if the formatter returns null.
        return if (distanceUp == null || distanceUp == -1L) "--" else NumberFormater.formatCompactDecimal(distanceUp)!!
    }
    fun getLastDistanceRankStr(): String {
        return if (distanceRank == null || distanceRank == -1L) "--" else NumberFormater.formatCompactDecimal(distanceRank)!!
    }
}
