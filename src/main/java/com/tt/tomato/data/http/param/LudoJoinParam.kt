/*
 * Five immutable fields, including a Long ludoFee and an Int index, compared by value.
 */
package com.tt.tomato.data.http.param

data class LudoJoinParam(
    val roomId: Long,
    val userId: Long,
    val scene: Int,
    val ludoFee: Long,
    val index: Int
)
