package com.tt.tomato.data.http.param

/**
 * Pairs a guild ID with an invite record ID for an invite action.
 */
data class GuildInviteActionParam(
        /**
         * 公会ID
         */
        val fid : Long,
        /**
         * 邀请记录ID
         */
        val inviteId : Int
)
