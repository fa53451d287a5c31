/*
 * One red packet option whose select and isSuper flags can change in place.
 */
package com.tt.tomato.data.model

data class RedPacket(
    val catalogId: Int,
    val rpAmount: Int,
    val rpNum: Int,
    var select: Boolean,
    var isSuper: Boolean
)
