/*
 * Parcelable IM action payload holding a scene's name, code, group, image URLs, day count, deep
 * link and user.
 */
package com.tt.tomato.data.im.payload.action

import android.os.Parcelable
import com.tt.tomato.data.model.ChatUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftOutfitNotice(
    val deeplink: String?,
    val sceneName: String?,
    val days: Int?,
    val sceneLabelUrl: String?,
    val sceneUrl: String?,
    val user: ChatUser?,
    val sceneCode: Int?,
    val sceneGroup: String?,
) : Parcelable {
    /**
     * These compare sceneGroup exactly and case-sensitively, so null or any other value makes both
     * checks false.
     */
    fun isBubble() = sceneGroup == "BUBBLE"
    fun isLabel() = sceneGroup == "LABEL"
}
