/*
 * Wraps a guild invite URL as a single non-nullable string.
 */
package com.tt.tomato.data.model

data class GuildInviteUrl(
    val url: String
)
