/*
 * Holds display strings for the two modes and the six ticket values, in the same order as
 * LudoChessConfigEntity's lists, plus the allowed player counts.
 */
package com.tt.tomato.data.model.ludo_chess

class LudoChessConstant {
    companion object {
        val modeList = listOf(
            "Quick",
            "Classic"
        )
        val ticketList = listOf(
            "50",
            "500",
            "2K",
            "5K",
            "50K",
            "200K"
        )
        val playerNumberList = listOf(
            2,
            3,
            4
        )
    }
}
