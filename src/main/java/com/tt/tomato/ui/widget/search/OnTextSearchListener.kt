/*
 * Receives search input edits and submitted searches with a topic flag.
 */
package com.tt.tomato.ui.widget.search

interface OnTextSearchListener {

    fun onTextChanged(text: String)

    fun onSearch(text: String, matchTheTopic: Boolean)
}
