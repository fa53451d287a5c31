/*
 * Holds jewel and score amounts, a sort index and an Int valid field.
 */
package com.tt.tomato.data.model

data class ScoreExchange(
    val jewelAmount: Long,
    val scoreAmount: Long,
    val sortIndex: Int,
    val valid: Int
)
