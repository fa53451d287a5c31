/*
 * Describes a gift's outfit item, parcelable so it can travel in an Intent or Bundle.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 礼物的装备信息
 *  sceneGroup : LABEL BUBBLE
 *  气泡 -bubble
 *  标签 - label
 */
@Parcelize
data class GiftOutfitEntity(
    val sceneGroup: String?,
    val sceneLabel: String?,
    val sceneName: String?,
    val scenePrice: Int?,
    val sceneSaleId: Long?,
    val sceneUrl: String?,
    val days: Int?,
    var isNewUp: Boolean?
) : Parcelable {
    /**
     * A null flag counts as not new, since only an exact true passes.
     */
    fun checkIsNewGift():Boolean {
        return isNewUp == true
    }

    /**
     * The match is case-sensitive, so a null or lowercase group yields false.
     */
    fun isBubble(): Boolean {
        return sceneGroup == "BUBBLE"
    }
    
    fun isLabel() : Boolean {
        return sceneGroup == "LABEL"
    }
}
