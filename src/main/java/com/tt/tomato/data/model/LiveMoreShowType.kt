/*
 * The kinds of content a LiveMoreBean's type field can name.
 */
package com.tt.tomato.data.model

enum class LiveMoreShowType {
    local,
    png,
    jpg,
    gif,
    html,
    svga
}
