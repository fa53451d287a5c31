/*
 * Non-deferred startup task that installs an HTTP response cache under the cache directory, then
 * copies the res and mp4 asset folders into the app's files directory.
 */
package com.tt.tomato.appstartup.apptask

import android.content.Context
import android.net.http.HttpResponseCache
import com.tt.tomato.MainApplication
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.util.ResourceUtil
import java.io.File
import java.io.IOException

class FilePathTask : AnchorTask("file_path") {

    override fun run() {
        val context: Context = MainApplication.getInstance()
        try {
            val httpCacheDir = File(context.cacheDir, "http")
            // The limit is 10 * 1024 * 1024 = 10485760 bytes, that is 10 MiB.
            val cacheSize = (10 * 1024 * 1024).toLong()
            HttpResponseCache.install(httpCacheDir, cacheSize)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ResourceUtil.copyAssets(context, "res", context.filesDir.path)
        ResourceUtil.copyAssets(context, "mp4", context.filesDir.path)
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
