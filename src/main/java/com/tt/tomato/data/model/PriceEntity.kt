/*
 * Parcelable price option whose fields are all nullable, so it can be built from partial data and
 * passed between Android components.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceEntity(
    val code: Long?,
    val days: Int?,
    val price: Int?,
    val priceUnit: String?,
    val valid: Boolean?
) : Parcelable {
    /**
     * Pairs each unit constant with the string it stands for in priceUnit.
     */
    enum class PriceUnit(val priceUnit: String) {
        Diamond("JEWEL"),
        Crystal("BEAN")
    }
}
