package com.tt.tomato.ui.live

/**
 * 房间用途标识场景
 */
object LiveTypeName
