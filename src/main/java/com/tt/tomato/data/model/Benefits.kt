/*
 * Groups the jewel and score balances with the list of available score exchanges.
 */
package com.tt.tomato.data.model

data class Benefits(
    val benefitJewel: Long,
    val benefitScore: Long,
    val scoreExchanges: List<ScoreExchange>,
)
