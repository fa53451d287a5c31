package com.tt.tomato.data.http.param

/**
 * Wraps a single invite code string in a data object.
 */
data class GuildInviteByCodeParam(
        val inviteCode : String
)
