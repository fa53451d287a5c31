/*
 * A game record with all fields nullable; @Parcelize generates its Parcelable implementation, so
 * it can be passed in a Bundle.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomGameEntity(
    val gameId: Long?, // 游戏id
    val gameName: String?, // 名称
    val gameImg: String?, // 图
    val gameType: String?
):Parcelable {

}
