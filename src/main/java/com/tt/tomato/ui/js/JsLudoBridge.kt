/*
 * Exposes three JavaScript-callable methods for the Ludo game page and forwards each one to the
 * Callback passed to the public constructor.
 */
package com.tt.tomato.ui.js

import android.webkit.JavascriptInterface

/**
 * Ludo 游戏 js 回调
 */
class JsLudoBridge private constructor() {
    /**
     * Left null by the private constructor, in which case each bridge call does nothing.
     */
    private var callback: Callback? = null
    constructor(callback: Callback) : this() {
        this.callback = callback
    }

    /** 点击玩家 */
    @JavascriptInterface
    fun clickPlayer(uid: String) {
        callback?.onPlayerClick(uid)
    }

    /** 关闭结算弹窗回调 */
    @JavascriptInterface
    fun closeGameResult() {
        callback?.onCloseGameResult()
    }

    /** 认输（关闭游戏） */
    @JavascriptInterface
    fun surrenderGameResponse() {
        callback?.onSurrender()
    }

    interface Callback {
        /** 点击玩家 */
        fun onPlayerClick(uid: String)
        /** 关闭结算弹窗回调 */
        fun onCloseGameResult()
        /** 认输（关闭游戏） */
        fun onSurrender()
    }
}
