/*
 * Bundles a Long roomId, a Long userId and an Int scene into one immutable value.
 */
package com.tt.tomato.data.http.param

data class LudoBanParam(
    val roomId: Long,
    val userId: Long,
    val scene: Int
)
