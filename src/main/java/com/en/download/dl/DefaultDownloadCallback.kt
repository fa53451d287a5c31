/*
 * Downloads a file from the start by copying the whole OkHttp response body into a content URI,
 * then renaming that entry from the URL. Start, success and failure are reported through
 * DownloadQExternal, with 0 passed to notifyStart as the amount already downloaded. Any exception
 * while copying or renaming is caught and reported through notifyFailure.
 */
package com.en.download.dl

import android.content.Context
import android.net.Uri
import com.en.download.util.DownloadFileUtil
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DefaultDownloadCallback(
    private val external: DownloadQExternal,
    private val url: String,
    private val context: Context,
    private val fileUri: Uri
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        external.notifyFailure(url, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body!!
        // An empty body is reported as success without opening the target.
        if (responseBody.contentLength() == 0L) {
            external.notifySuccess(url, fileUri, null)
            return
        }
        external.notifyStart(url, 0, responseBody.contentLength())
        var inputStream: InputStream? = null
        var buffer: BufferedInputStream? = null
        var output: OutputStream? = null
        /*** 使用try-catch语句块来处理代码中可能出现的异常情况  */
        fun closeAll() {
            try {
                /*** 关闭输入流  */
                inputStream?.close()
                buffer?.close()
                output?.close()
            } catch (e: Exception) {
                external.notifyFailure(url, e.message)
            }
        }
        try {
            inputStream = response.body!!.byteStream()
            /*** 对于添加的文件，都要建立一个相关联的读出文件的输入流buffer  */
            buffer = BufferedInputStream(inputStream!!)
            // Opens in the default write mode, unlike the append mode ContinueDownloadCallback
            // uses to resume.
            output = context.contentResolver.openOutputStream(fileUri)
            /*** 创建一个字节数组作为缓冲区用来暂时存放数据  */
            val databuffer = ByteArray(2048)
            var readSize = 0
            buffer.apply {
                // Copies in 2048-byte chunks, writing only the readSize bytes each read returned
                // until read gives -1.
                while (read(databuffer).also { readSize = it } != -1) {
                    output?.write(databuffer, 0, readSize)
                }
            }
            output?.flush()
            // Renaming happens after flush, so the new name is only set once all bytes have been
            // written.
            DownloadQExternal.renameFileOn(external, context, fileUri, DownloadFileUtil.getFileName(url, false))
            external.notifySuccess(url, fileUri, null)
        } catch (e: Exception) {
            e.printStackTrace()
            external.notifyFailure(url, e.message)
        } finally {
            /*** 关闭文件的输出流  */
            closeAll()
        }
    }
}
