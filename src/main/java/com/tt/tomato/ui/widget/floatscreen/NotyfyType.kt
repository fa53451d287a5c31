/*
 * Integer keys selecting the two gift queues, own wins first.
 */
package com.tt.tomato.ui.widget.floatscreen

object NotyfyType {
    // 本人中了礼物
    const val WIN_GIFT = 1
    // 监听其他人中了礼物
    const val WATCH_GIFT = 2
}
