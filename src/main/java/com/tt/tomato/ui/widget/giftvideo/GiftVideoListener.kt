/*
 * Single callback that gift animation views use to report that playback finished.
 */
package com.tt.tomato.ui.widget.giftvideo

interface GiftVideoListener {
    fun onComplete()
}
