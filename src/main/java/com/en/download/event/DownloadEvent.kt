/*
 * Carries one download status update: a state code, URL, target location, error text and byte
 * counts.
 */
package com.en.download.event

import android.net.Uri

data class DownloadEvent(
    val state: Int,
    val url: String = "",
    val fileUri: Uri? = null,
    val filePath: String? = "",
    val errorMsg: String? = "",

    val totalLength: Long = 0L,//总长度
    val progressLength: Long = 0L//已完成长度
) {
    companion object
}
