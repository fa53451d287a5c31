/*
 * One entry of a multi-type list whose adapter item type is viewType.
 */
package com.tt.tomato.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class LiveMoreBean(
    var viewType: Int,
    val title: String,
    val imgUrl: String,
    val imgSrc: Int,
    val deeplink: String,
    val type: LiveMoreShowType,
    var state: Int
) : MultiItemEntity{
    override fun getItemType(): Int = viewType

    /**
     * As a body property, it is ignored by equals, hashCode, copy and toString.
     */
    var isNew = false
}
