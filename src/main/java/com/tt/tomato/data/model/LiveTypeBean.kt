/*
 * Holds an indexed live type entry whose select flag can change in place.
 */
package com.tt.tomato.data.model

data class LiveTypeBean(val index: Int, val name: Int, var select: Boolean)
