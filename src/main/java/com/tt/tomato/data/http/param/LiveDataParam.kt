/*
 * Pairs a Long dateTs with a Boolean monthly flag in one immutable value.
 */
package com.tt.tomato.data.http.param

data class LiveDataParam(
	val dateTs: Long,
	val monthly: Boolean
)
