/*
 * Immutable wrapper for a single Long livingUserId, compared by value.
 */
package com.tt.tomato.data.http.param

data class LiveMoreParam(
	val livingUserId: Long
)
