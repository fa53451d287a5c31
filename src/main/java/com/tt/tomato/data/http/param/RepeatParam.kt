/*
 * Keeps dateStr and roomType as plain strings, and no format is checked when the value is built.
 */
package com.tt.tomato.data.http.param

data class RepeatParam(
	val dateStr: String,
	val roundNum: Int,
	val tid: Long,
	val lid: Long,
	val roomType: String
)
