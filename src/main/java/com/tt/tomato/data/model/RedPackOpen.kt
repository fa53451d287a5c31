/*
 * Result of opening a red pack, with amounts, counts, Opener list, Sender and status string.
 */
package com.tt.tomato.data.model

data class RedPackOpen(
    val openAmount: Int,
    val openNum: Int,
    val openers: List<Opener>,
    val rpNum: Int,
    val sender: Sender,
    val status: String
)
