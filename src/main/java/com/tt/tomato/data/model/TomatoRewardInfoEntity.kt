/*
 * Reward details with an optional gift, a time and a count, each nullable so absent values stay
 * null.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TomatoRewardInfoEntity(
    val appGift: AppGift?,
    val time: Long?,
    val num: Int?
) : Parcelable {
    /**
     * AppGift must also be Parcelable so the outer class can write it into a Parcel.
     */
    @Parcelize
    data class AppGift(
        val iconUrl: String?,
        val name: String?,
        val tagUrl: String?
    ) : Parcelable
}
