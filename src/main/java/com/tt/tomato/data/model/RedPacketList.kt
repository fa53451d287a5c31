/*
 * Pairs a type string with the red packets listed under it.
 */
package com.tt.tomato.data.model

data class RedPacketList(
    val redPackets: List<RedPacket>,
    val type: String
)
