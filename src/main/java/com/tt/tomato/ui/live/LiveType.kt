package com.tt.tomato.ui.live

/**
 * 房间类型
 */
object LiveType
