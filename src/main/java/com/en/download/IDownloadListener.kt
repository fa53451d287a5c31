/*
 * Callbacks a download reports to, keyed by url: start with byte counts, success, failure.
 */
package com.en.download

import android.net.Uri

interface IDownloadListener {

    fun onDownloadSuccess(url: String, fileUri: Uri?, filePath: String?)

    fun onDownloadFailure(url: String, errorMsg: String?)

    fun onDownloadStart(url: String, progressLength: Long, totalLength: Long)
}
