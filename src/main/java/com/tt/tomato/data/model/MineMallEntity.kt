/*
 * Wraps a nullable list of store items, each with display text, image URLs and a price.
 */
package com.tt.tomato.data.model

data class MineMallEntity(val list: List<StoreDto>?) {
    /**
     * Every field is nullable, so readers must handle any missing value.
     */
    data class StoreDto(
        val gid: Int?,
        val iconUrl: String?,
        val name: String?,
        val description: String?,
        val priceUnit: String?,
        val price: Int?,
        val tagUrl: String?,
        val multiple: Boolean?
    )
}
