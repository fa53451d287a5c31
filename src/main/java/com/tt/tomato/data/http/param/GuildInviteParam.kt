/*
 * Immutable holder of an offset, a limit and a keyword that may be null.
 */
package com.tt.tomato.data.http.param

data class GuildInviteParam(
	val offset: Int,
	val limit: Int,
	val keyword: String?
)
