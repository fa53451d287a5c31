/*
 * One red pack record, where only isSend is a var and can change after construction.
 */
package com.tt.tomato.data.model

data class RedPackRecord(
    val rpAmount: Long,
    val rpId: Long,
    val rpTs: Long,
    val userName: String,
    val rpName: String,
    val rpNum: Int,
    val rpRecvNum: Int,
    var isSend: Boolean
)
