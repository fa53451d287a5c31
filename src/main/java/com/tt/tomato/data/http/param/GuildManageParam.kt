/*
 * Immutable single-field value holding a Long tid, compared by value.
 */
package com.tt.tomato.data.http.param

data class GuildManageParam(
	val tid: Long
)
