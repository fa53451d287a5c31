/*
 * Copies named files from the app's yyeva assets folder into a target directory on a new
 * background thread, then calls a callback. copyAssetsAsync only starts the thread. copyAssets
 * checks each name against the asset listing, skips files already present at the target, and
 * streams the rest through a temporary file that is renamed into place. A missing asset or an IO
 * failure ends the loop without calling the callback, so the callback means every requested file
 * now exists at the target.
 */
package com.tt.tomato.ui.widget.floatscreen

import android.content.Context
import com.yy.yyeva.util.ELog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * 视频复制工具类
 */
object CopyFileUtil {
    private val tag = "CopyFileUtil"
    private val hexDigits = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    /**
     * 异步方式复制预制的动画assets资源到目标目录
     *
     * @param dir         目标目录
     * @param files       源文件列表
     * @param loadSuccess 复制成功
     */
    fun copyAssetsAsync(
        context: Context,
        dir: String,
        files: Array<String>,
        loadSuccess: () -> Unit
    ) {
        // The copy runs on a plain new thread, so loadSuccess is also invoked off the main thread;
        // callers that touch views must post back themselves.
        val thread = Thread {
            copyAssets(context, files, loadSuccess, dir)
        }
        thread.start()
    }

    private fun copyAssets(
        context: Context,
        files: Array<String>,
        loadSuccess: () -> Unit,
        filesDir: String
    ) {
        var len: Int
        val buffer = ByteArray(1024 * 4)
        // The yyeva listing is read once and used below to check each name before opening it; a
        // null listing returns before loadSuccess is called.
        val assetsFiles = context.assets.list("yyeva")
        if (assetsFiles == null) {
            ELog.i(tag, "assets has no file")
            return
        }
        for (fileName in files) {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val toFile = File(filesDir + "/" + fileName)
                // A file already at the target is taken as complete and is not copied again.
                if (!toFile.exists()) {
                    if (!assetsFiles.contains(fileName)) {
                        ELog.i(tag, "assets has not $fileName")
                        return
                    }
                    val dir = File(filesDir)
                    if (!dir.exists()) {
                        val result = dir.mkdirs()
                        ELog.i(tag, "mkdirs- $result")
                    }
                    // Bytes go to the .tmp file and are renamed to the final name only after both
                    // streams close, so an interrupted copy never leaves a partial file under the
                    // name the existence check above relies on.
                    val tmpFile = File(filesDir + "/" + fileName + ".tmp")
                    inputStream = context.assets.open("yyeva/$fileName")
                    outputStream = FileOutputStream(tmpFile)
                    len = inputStream.read(buffer)
                    while (len > 0) {
                        outputStream.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                    outputStream.close()
                    inputStream.close()
                    if (!tmpFile.renameTo(toFile)) {
                        throw IOException("rename failed: $fileName")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                runCatching { inputStream?.close() }
                runCatching { outputStream?.close() }
                File(filesDir + "/" + fileName).delete()
                return
            }
        }
        // Reached only when every name either already existed or was copied and renamed.
        loadSuccess.invoke()
    }

}
