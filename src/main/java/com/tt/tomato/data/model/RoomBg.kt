package com.tt.tomato.data.model

/**
 * select is read-only, so changing the selection needs copy() or a new instance.
 */
data class RoomBg(
    val bg: Int, // 背景
    val select: Boolean // 是否选中
)
