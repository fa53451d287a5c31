/*
 * Pairs a level with revenue, valid-people and reward values, all nullable.
 */
package com.tt.tomato.data.model

data class MonthEndRewardEntity(
    val level: Int?,
    val totalRevenue: Long?,
    val validPeople: Int?,
    val reward: Long?
)
