/*
 * One ranked guild entry, where every field, rank and revenue included, is nullable.
 */
package com.tt.tomato.data.model

data class GuildRankEntity(
    val fid: Long?,
    val name: String?,
    val avatar: String?,
    val rank: Int?,
    val totalRevenue: Long?,
)
