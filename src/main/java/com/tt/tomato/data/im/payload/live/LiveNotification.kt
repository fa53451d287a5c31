/*
 * Live notification record with optional sender and receiver users; amount defaults to 0, and
 * iconImg, mp4Path and text are vars that can be reassigned after construction.
 */
package com.tt.tomato.data.im.payload.live

import android.graphics.Bitmap

data class LiveNotification(
    val amount:Long =0,
    val avatar: String,
    val deeplink: String,
    val fromUser: User?,
    val html: String,
    val iconUrl: String,
    var iconImg: Bitmap?,
    val mp4Url: String?,
    var mp4Path: String?,
    val seconds: Long,
    var text: String?,
    val toUser: User?,
    val type: String
)
