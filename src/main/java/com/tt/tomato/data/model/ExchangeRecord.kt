/*
 * Holds one exchange entry with jewel and score amounts, a month string, a time and a uid.
 */
package com.tt.tomato.data.model

data class ExchangeRecord(
    val jewelAmount: Int,
    val month: String,
    val scoreAmount: Int,
    val time: Long,
    val uid: Int
)
