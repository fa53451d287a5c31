/*
 * Receives the shown gift's deeplink when the float view is tapped.
 */
package com.tt.tomato.ui.widget.floatscreen

/**
 * 点击事件的监听
 */
interface OnFloatScreenListener {

    fun onDeeplinkClick(deeplink: String)
}
