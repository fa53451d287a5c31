/*
 * Immutable wrapper around one Long quitId, so equal instances share the same id.
 */
package com.tt.tomato.data.http.param

data class GuildQuitParam(
	val quitId: Long
)
