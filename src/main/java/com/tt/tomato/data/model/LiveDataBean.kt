/*
 * Pairs live time and income data with a user record.
 */
package com.tt.tomato.data.model

data class LiveDataBean(
    val liveTimesIncomes: LiveTimesIncomes,
    val user: UserBase
)
