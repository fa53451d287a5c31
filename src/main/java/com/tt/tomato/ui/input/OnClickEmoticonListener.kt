/*
 * Receives a clicked sticker and its meta entity; either argument may be null.
 */
package com.tt.tomato.ui.input

import com.tt.tomato.data.model.EmoticonsEntity
import com.tt.tomato.data.model.MetaEntity

/**
 * 贴纸的点击事件
 */
interface OnClickEmoticonListener {
    fun onEmoticonClick(emotion: EmoticonsEntity?, meta: MetaEntity?)
}
