/*
 * Immutable seat placement: index, x and y position, and width, compared by value.
 */
package com.tt.tomato.data.model

data class SeatLocation(
    val index: Int,
    val x: Int,
    val y: Int,
    val width: Int
)
