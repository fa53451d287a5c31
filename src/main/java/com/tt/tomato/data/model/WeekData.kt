/*
 * Bundles a period label, a mutable member list that callers can change in place, and a total
 * income.
 */
package com.tt.tomato.data.model

data class WeekData(
    val members: MutableList<Member>,
    val period: String,
    val totalIncome: Long
)
