/*
 * Reports an emoji pick, where isDelete marks a delete press and emoji may be null.
 */
package com.tt.tomato.ui.input

import com.tt.tomato.data.model.Emoji

interface OnEmojiSelectListener {
    fun onEmojiSelected(isDelete: Boolean, emoji: Emoji?)
}
