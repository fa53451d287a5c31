/*
 * Holds a guild's own rank summary and a ranked list, and turns rank and distance values into
 * display strings.
 */
package com.tt.tomato.data.model

import com.tt.tomato.util.NumberFormater

data class GuildRankInfoEntity(
    val totalRevenue: Long?,
    val rank: Int?,
    val distanceUp: Long?,
    val distanceRank: Long?,
    val reward: Long?,
    val rankInfo: List<GuildRankEntity>?,
){
    /**
     * Both null and -1 mean no rank and show as "--".
     */
    fun getRankStr():String{
        if (rank == -1 || rank == null)
            return "--"
        return rank.toString()
    }

    /**
     * Non-placeholder values go through NumberFormater; the !! throws if it returns null.
     */
    fun getLastDistanceStr():String{
        if (distanceUp == -1L || distanceUp == null)
            return "--"
        return NumberFormater.formatCompactDecimal(distanceUp)!!
    }

    /**
     * Same "--" rule for null or -1, applied to distanceRank.
     */
    fun getLastDistanceRankStr():String{
        if (distanceRank == -1L || distanceRank == null)
            return "--"
        return NumberFormater.formatCompactDecimal(distanceRank)!!
    }
}
