package com.tt.tomato.ui.live

/**
 * 房间模式
 */
object RoomType
