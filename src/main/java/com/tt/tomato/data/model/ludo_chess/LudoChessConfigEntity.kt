/*
 * Describes one room's Ludo settings as a mutable, parcelable record, and keeps the allowed mode,
 * fee and player-count values in companion lists. getDefault builds a config from the first entry
 * of each list: Quick mode, fee 50 and 2 players. getModeName maps a mode number back to the name
 * of its LudoMode constant.
 */
package com.tt.tomato.data.model.ludo_chess

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LudoChessConfigEntity(
    var roomId: Long,
    var ludoMode: Int,
    var ludoFee: Long,
    var ludoNum: Int
) : Parcelable {

    enum class LudoMode(val mode: Int) {
        Quick(0),
        Classic(1)
    }

    companion object {

        val modeList = listOf(
            LudoMode.Quick.mode,
            LudoMode.Classic.mode
        )
        val feeList = listOf(
            50L,
            500L,
            2000L,
            5000L,
            50000L,
            200000L
        )
        val numList = listOf(
            2,
            3,
            4
        )

        @JvmStatic
        fun getDefault(roomId: Long): LudoChessConfigEntity {
            return LudoChessConfigEntity(
                roomId,
                ludoMode = modeList[0],
                ludoFee = feeList[0],
                ludoNum = numList[0]
            )
        }

        @JvmStatic
        fun getModeName(mode: Int?): String {
            // A null mode or an unmatched number yields an empty string; 1 yields "Classic".
            return mode?.let {
                LudoMode.values().firstOrNull {
                    it.mode == mode
                }?.name
            } ?: ""
        }
    }
}
