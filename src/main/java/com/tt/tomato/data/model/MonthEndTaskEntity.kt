/*
 * Holds revenue, valid-people and reward totals, each nullable, with no level field.
 */
package com.tt.tomato.data.model

data class MonthEndTaskEntity(
    val totalRevenue: Long?,
    val validPeople: Int?,
    val reward: Long?
)
