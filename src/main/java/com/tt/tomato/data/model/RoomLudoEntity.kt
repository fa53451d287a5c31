package com.tt.tomato.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * ludo对战模式相关
 */
@Parcelize
data class RoomLudoEntity(
    val roomId: Long?,
    val ludoMode: Int?,
    val ludoFee: Long?,
    val ludoNum: Int?,
    val playerList: List<Long>?
) : Parcelable
