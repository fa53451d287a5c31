/*
 * Keeps one process-wide downloader, created lazily under a lock on the first getInstance call. It
 * also renames MediaStore entries once a download completes.
 */
package com.en.download.dl

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.en.download.util.LogUtil

class DownloadQExternal private constructor() : BaseDownload() {

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        private fun createInstance(): DownloadQExternal {
            return DownloadQExternal()
        }

        fun getInstance(): DownloadQExternal {
            return lazyInstance.value
        }

        /**
         * Lets the callbacks reach the private renameFile through an explicit instance.
         */
        fun renameFileOn(external: DownloadQExternal, context: Context, fileUri: Uri, fileName: String) {
            external.renameFile(context, fileUri, fileName)
        }

    }

    /**
     * Android Q 重命名文件
     */
    private fun renameFile(context: Context, fileUri: Uri, fileName: String) {
        val resolver = context.contentResolver
        val fileNew = ContentValues()
        fileNew.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        // With no selection, the update applies only to the row the URI names, changing its
        // display name.
        resolver.update(fileUri, fileNew, null, null)
        LogUtil.d("BaseDownload", "renameFile  $fileUri  $fileName")
    }
}
