/*
 * Receives the text and list position of a tapped search row.
 */
package com.tt.tomato.ui.widget.search

interface OnItemClickListener {
    fun onItemClick(text: String, position: Int)
}
