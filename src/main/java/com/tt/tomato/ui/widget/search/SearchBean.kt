/*
 * Holds one search row: text, plus an icon, icon flag and color id.
 */
package com.tt.tomato.ui.widget.search

import android.graphics.drawable.Drawable

class SearchBean {
    var text: String? = null
    val icon: Drawable? = null
    val showIcon: Boolean = false

    val textColor: Int = 0
}
