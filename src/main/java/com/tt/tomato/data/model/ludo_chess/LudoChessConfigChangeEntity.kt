/*
 * Carries a user name with nullable Ludo mode, fee and player-count values.
 */
package com.tt.tomato.data.model.ludo_chess

data class LudoChessConfigChangeEntity(
    val userName: String?,
    val ludoMode: Int?,
    val ludoFee: Int?,
    val ludoNum: Int?
)
