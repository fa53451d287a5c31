/*
 * Member row for a multi-type list adapter, with a mutable selection flag and a level text
 * fallback.
 */
package com.tt.tomato.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Member(
    var button: Int,
    val head: String,
    val name: String,
    val profit: Long,
    val role: Int,
    val shortId: Long,
    val uid: Long,
    val empty: Boolean,
    var level: String? = null
) : MultiItemEntity {
    var isSelected = false

    /**
     * Empty members get view type 1, all others type 0.
     */
    override fun getItemType(): Int {
        if (empty) {
            return 1
        }
        return 0
    }

    /**
     * A null or empty level displays as "-".
     */
    fun getLevelStr(): String? {
        if (level.isNullOrEmpty()) {
            return "-"
        }
        return level
    }
}
