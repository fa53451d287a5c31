/*
 * Groups a guild's members, owner, host role and three integer button values.
 */
package com.tt.tomato.data.model

data class GuildMember(
    val hostButton: Int,
    val memberList: List<Member>,
    val owner: Owner,
    val quitButton: Int,
    val joinButton: Int,
    val hostRole: NewUserRole
)
