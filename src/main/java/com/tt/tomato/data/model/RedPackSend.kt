/*
 * Immutable record of one sent red packet: amount, identifiers, counts and timestamp.
 */
package com.tt.tomato.data.model

data class RedPackSend(
    val rpAmount: Int,
    val rpId: String,
    val rpName: String,
    val rpNum: Int,
    val rpRecvNum: Int,
    val rpTs: Long
)
