/*
 * Holds last month's task results; the reward can be received only when prize is 3.
 */
package com.tt.tomato.data.model

data class LastMonthEndTaskEntity(
    val level: Int?,
    val prize: Int?,
    val totalRevenue: Long?,
    val validPeople: Int?,
    val reward: Long?) {
    val isCanReceive
        get() = prize != null && prize == 3
}
