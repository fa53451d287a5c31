/*
 * Pairs an index with a seat Boolean; equality and hashing compare both fields.
 */
package com.tt.tomato.data.model

data class SeatSelect(val index: Int, val isSeat: Boolean)
