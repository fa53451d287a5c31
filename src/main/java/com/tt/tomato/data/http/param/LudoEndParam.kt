/*
 * Immutable pair of a Long roomId and an Int scene.
 */
package com.tt.tomato.data.http.param

data class LudoEndParam(
    val roomId: Long,
    val scene: Int
)
