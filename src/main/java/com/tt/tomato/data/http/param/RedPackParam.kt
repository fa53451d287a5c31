/*
 * Immutable wrapper around one Long rpId, compared by value.
 */
package com.tt.tomato.data.http.param

data class RedPackParam(
	val rpId: Long
)
