/*
 * Downloads files over HTTP into a folder through one shared instance, reporting start, success
 * and failure through the notify methods inherited from BaseDownload. A download call first
 * registers the url's listener, then takes one of three paths. If the target file already exists,
 * it is only post-processed. If a temp file exists, it is resumed with a Range request. Otherwise
 * a new temp file is fetched whole. Both network paths stream the body into the temp file on an
 * OkHttp callback thread, rename it to the target name and pass it to processDownloadedFile, which
 * unzips .zip files when needed.
 */
package com.en.download.dl

import android.net.Uri
import android.text.TextUtils
import com.en.download.IDownloadListener
import com.en.download.progress.DownloadIntercept
import com.en.download.util.DownloadFileUtil
import com.en.download.util.LogUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

//下载 包括状态记录 断点续传 等功能
class Download private constructor() : BaseDownload() {
    companion object {
        /**
         * The instance is built on first access under a lock, so concurrent first calls share one
         * Download and its listener maps.
         */
        val instance: Download by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Download()
        }


    }

    /**
     * Each url is started with no listener and useMd5 set to true; an empty list or empty path
     * returns without any callback.
     */
    fun downloadAll(urls: List<String>, absolutePath: String) {
        if (urls.isEmpty() || absolutePath.isEmpty()) return
        for (us in urls) {
            downloadUrl(us, absolutePath)
        }
    }

    /**
     * Moving the finished temp file to the target name lets a later download call find target and
     * skip the network.
     */
    private fun renameFile(tf: File, target: File) {
        tf.renameTo(target)
        LogUtil.log(
            "BaseDownload",
            "renameFile  ${tf.absoluteFile}  ${target.absoluteFile}"
        )
    }

    /**
     * For a .zip, a true result from isFileComplete reports the archive path as it is. Otherwise
     * the archive is unzipped into its own parent folder (an empty string if it has none) and the
     * returned folder is reported, or a failure is reported when unzipFile gives null. Any other
     * file is reported at path.
     */
    private fun processDownloadedFile(file: File, us: String, response: Uri?, path: String) {
        if (file.name.endsWith(".zip")) {
            if (DownloadFileUtil.isFileComplete(file.absolutePath)) {
                notifySuccess(us, response, path)
            } else {
                val upzipDir = DownloadFileUtil.unzipFile(
                    file.absolutePath,
                    file.parent ?: "",
                    false
                )
                if (upzipDir != null) {
                    notifySuccess(us, response, upzipDir)
                } else {
                    notifyFailure(us, "file unzip error pls check")
                }
            }


        } else {
            notifySuccess(us, response, path)
        }
    }

    /**
     * The temp file's current length is the resume offset: with 1000 bytes already on disk, the
     * request asks for "bytes=1000-", and the same offset is passed to DownloadIntercept.
     */
    private fun resumeDownload(tf: File, target: File, us: String) {
        val file = RandomAccessFile(tf, "rw")
        val startPos: Long = file.length()
        // 从已下载的长度处继续请求
        val request = Request.Builder()
            .url(us)
            .header("RANGE", "bytes=" + startPos + "-")
            .build()
        createClient(DownloadIntercept(startPos, us)).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The RandomAccessFile is opened before the request is sent, so each early exit
                // closes it; runCatching keeps a close error from hiding the failure report.
                runCatching { file.close() }
                notifyFailure(us, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    runCatching { file.close() }
                    response.close()
                    notifyFailure(us, "http " + response.code)
                    return
                }
                val responseBody = response.body!!
                val totalSize = responseBody.contentLength()
                // contentLength() is -1 when the size is unknown, so only a body that states zero
                // bytes ends here; a body of unknown length still streams below.
                if (totalSize == 0L) {
                    runCatching { file.close() }
                    notifySuccess(us, null, target.absolutePath)
                    return
                }
                notifyStart(us, startPos, totalSize)
                var inputStream: InputStream? = null
                var bis: BufferedInputStream? = null
                try {
                    inputStream = response.body!!.byteStream()
                    bis = BufferedInputStream(inputStream)
                    // Writing starts at startPos so new bytes follow the ones already in the temp
                    // file and do not overwrite them. A 200 reply carries the whole file, so it is
                    // written from the start instead.
                    val writePos = if (response.code == 200) 0L else startPos
                    // Example: with 1000 bytes on disk, a 206 reply keeps the length at 1000 and
                    // appends after it, while a 200 reply cuts the file to 0 so stale bytes cannot
                    // trail the new copy.
                    file.setLength(writePos)
                    file.seek(writePos)
                    val bytes = ByteArray(2048)
                    var len = -1
                    // Reads up to 2048 bytes per pass until the stream returns -1; the rename and
                    // post-processing run only after the last write.
                    while (bis.read(bytes).also { len = it } != -1) {
                        file.write(bytes, 0, len)
                    }
                    renameFile(tf, target)
                    processDownloadedFile(target, us, null, target.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyFailure(us, e.message)
                } finally {
                    try {
                        file.close()
                        inputStream?.close()
                        bis?.close()
                    } catch (e: Exception) {
                        // 处理关闭异常
                        notifyFailure(us, e.message)
                    }
                }
            }
        })
    }

    /**
     * Expects tf to exist already; FileOutputStream truncates it, so any bytes there are replaced
     * by the full body starting at offset 0.
     */
    private fun startDownload(tf: File, target: File, us: String) {
        val request = Request.Builder()
            .url(us)
            .build()
        createClient(DownloadIntercept(0, us)).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // 异步请求失败的回调
                notifyFailure(us, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    notifyFailure(us, "http " + response.code)
                    return
                }
                val responseBody = response.body!!
                val totalSize = responseBody.contentLength()
                // The same zero-length rule as the resume path applies; no stream or output file
                // is opened in this case.
                if (totalSize == 0L) {
                    notifySuccess(us, null, target.absolutePath)
                    return
                }
                notifyStart(us, 0, totalSize)
                var inputStream: InputStream? = null
                var bis: BufferedInputStream? = null
                var fos: FileOutputStream? = null
                try {
                    inputStream = response.body!!.byteStream()
                    bis = BufferedInputStream(inputStream)
                    fos = FileOutputStream(tf)
                    val buffer = ByteArray(2048)

                    var len: Int
                    while (bis.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }

                    // 刷新输出流
                    fos.flush()

                    renameFile(tf, target)
                    processDownloadedFile(target, us, null, target.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure while streaming leaves tf on disk, so the next download call for
                    // this url takes the resume path.
                    notifyFailure(us, e.message)
                } finally {
                    try {
                        inputStream?.close()
                        bis?.close()
                        fos?.close()
                    } catch (e: Exception) {
                        // 处理关闭异常
                        notifyFailure(us, e.message)
                    }
                }
            }
        })
    }

    fun downloadUrl(url: String, absolutePath: String) {
        download(url, absolutePath, true, null)
    }

    fun downloadWithListener(url: String, absolutePath: String, listener: IDownloadListener?) {
        download(url, absolutePath, true, listener)
    }

    /**
     * Only urls that start with "http" (which includes https) are handled; anything else returns
     * with no callback. The first call for a url stores its listener in weakListeners before any
     * file work, and that entry also blocks a second start for the same url.
     */
    fun download(
        url: String,
        absolutePath: String,
        useMd5: Boolean,
        listener: IDownloadListener?
    ) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (!weakListeners.containsKey(url)) {
                weakListeners[url] = WeakReference(listener)
                val fileDir = File(absolutePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                // Both names come from buildFileName with the same url and useMd5 and differ only
                // in the second flag: false names the finished file, true names the temp file.
                val target = File(fileDir, DownloadFileUtil.buildFileName(url, false, useMd5))
                // An existing finished file skips the network entirely, though a .zip may still be
                // unzipped here on the caller's thread.
                if (target.exists()) {
                    processDownloadedFile(target, url, null, target.absolutePath)
                    return
                }
                val tf = File(fileDir, DownloadFileUtil.buildFileName(url, true, useMd5))
                if (tf.exists()) {
                    resumeDownload(tf, target, url)
                } else {
                    // If createNewFile fails, for example because the folder could not be made or
                    // written, a failure is reported before any request is sent.
                    try {
                        tf.createNewFile()
                    } catch (e: Exception) {
                        notifyFailure(url, e.message)
                        return
                    }
                    startDownload(tf, target, url)
                }

            } else {
                // On a repeat call, a null listener leaves the earlier one registered, while a
                // non-null listener replaces it.
                if (listener != null) {
                    weakListeners[url] = WeakReference(listener)
                }
            }

        }
    }

    /**
     * 下载，监听以软引用保存
     */
    fun downloadSoftRef(
        url: String,
        absolutePath: String,
        useMd5: Boolean,
        listener: IDownloadListener?
    ) {
        // Follows the same flow as download, but the listener is stored in softListeners through a
        // SoftReference. The listener is therefore kept until memory runs low, rather than dropped
        // at the next collection once nothing else holds it.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (!softListeners.containsKey(url)) {
                softListeners[url] = SoftReference(listener)
                val fileDir = File(absolutePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val target = File(fileDir, DownloadFileUtil.buildFileName(url, false, useMd5))
                if (target.exists()) {
                    processDownloadedFile(target, url, null, target.absolutePath)
                    return
                }
                val tf = File(fileDir, DownloadFileUtil.buildFileName(url, true, useMd5))
                if (tf.exists()) {
                    resumeDownload(tf, target, url)
                } else {
                    try {
                        tf.createNewFile()
                    } catch (e: Exception) {
                        notifyFailure(url, e.message)
                        return
                    }
                    startDownload(tf, target, url)
                }

            } else {
                // As in download, a repeat call for a url starts no new request and only replaces
                // a non-null listener.
                if (listener != null) {
                    softListeners[url] = SoftReference(listener)
                }
            }

        }
    }
}
