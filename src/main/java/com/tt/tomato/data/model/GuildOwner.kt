/*
 * Pairs a guild owner with a list of weekly data entries.
 */
package com.tt.tomato.data.model

data class GuildOwner(
    val memberData: List<WeekData>,
    val owner: Owner
)
