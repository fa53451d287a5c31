/*
 * Holds the reward amount for a rank; both values may be null.
 */
package com.tt.tomato.data.model

data class GuildRankRewardEntity(
    val rank: Int?,
    val reward: Long?,
)
