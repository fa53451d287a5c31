/*
 * Immutable red pack summary holding its counts, received amount and list of Opener entries.
 */
package com.tt.tomato.data.model

data class RedPackDetail(
    val headUrl: String,
    val rpNum: Int,
    val rpRecvAmount: Int,
    val rpRecvNum: Int,
    val userName: String,
    val users: List<Opener>
)
