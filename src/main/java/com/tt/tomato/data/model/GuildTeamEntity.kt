/*
 * Holds a team entry's profile, revenue and time, with the time shown as hours and minutes.
 */
package com.tt.tomato.data.model

data class GuildTeamEntity(
    val shortId: Long?,
    val level: String?,
    val name: String?,
    val avatar: String?,

    val revenue: Long?,
    val time: Long?,
    val validDate: Int?,
) {
    val timeStr: String // h:m
        get() {
            // A null time counts as 0; for example, 135 gives "2h:15m".
            val min = time ?: 0L
            val hour = min / 60
            val minR = min % 60
            return "${hour}h:${minR}m"
        }


}
