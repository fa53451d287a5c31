/*
 * Live user profile whose headImg is the only var, a nullable Bitmap that can be set after
 * construction.
 */
package com.tt.tomato.data.im.payload.live

import android.graphics.Bitmap

data class User(
    val bubble: Any,
    val head: String,
    var headImg: Bitmap?,
    val headbox: String,
    val labelUrlList: List<String>,
    val name: String,
    val shortId: Long,
    val uid: Long
)
