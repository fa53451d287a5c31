/*
 * Groups red packet lists by type, with a jewel amount and rule text.
 */
package com.tt.tomato.data.model

data class RedPackTypeList(
    val jewelAmount: Long,
    val rule: String,
    val redPacketDataList: List<RedPacketList>
)
