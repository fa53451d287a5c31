/*
 * Integer constants 0, 1 and 2, named for title, local and remote entries.
 */
package com.tt.tomato.data.model

object LiveMoreType {
    val LIVE_MORE_TITLE = 0
    val LIVE_MORE_LOCAL = 1
    val LIVE_MORE_REMOTE = 2
}
