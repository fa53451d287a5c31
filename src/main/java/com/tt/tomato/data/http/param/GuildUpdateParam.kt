/*
 * Immutable holder of three non-null strings: advantage, head and name.
 */
package com.tt.tomato.data.http.param

data class GuildUpdateParam(
	val advantage: String,
	val head: String,
	val name: String
)
