/*
 * Resumes an interrupted download by appending the OkHttp response body to an existing content
 * URI, then renaming that entry from the URL and reporting success through DownloadQExternal. The
 * bytes already saved come from lengthRef and are passed with the remaining body length to
 * notifyStart before copying begins. A request failure, or any exception while copying or
 * renaming, is reported through notifyFailure with its message.
 */
package com.en.download.dl

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.en.download.util.DownloadFileUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ContinueDownloadCallback(
    private val context: Context,
    private val external: DownloadQExternal,
    private val url: String,
    private val lengthRef: Ref.LongRef,
    private val resolver: ContentResolver,
    private val fileUri: Uri
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        external.notifyFailure(url, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body!!
        // A zero-length body means there is nothing left to fetch, so it reports success at once.
        // An unknown length (-1) does not match here and still goes on to copy.
        if (responseBody.contentLength() == 0L) {
            external.notifySuccess(url, fileUri, null)
            return
        }
        // Reports bytes already on disk and bytes still to come, e.g. 500 saved plus a 1500-byte
        // body.
        external.notifyStart(url, lengthRef.element, responseBody.contentLength())
        var output: OutputStream? = null
        var outputStream: BufferedOutputStream? = null
        var inputStream: InputStream? = null
        var buffer: BufferedInputStream? = null
        //使用try-catch语句块来处理代码中可能出现的异常情况
        fun closeAll() {
            try {//关闭输入流
                inputStream?.close()
                buffer?.close()
                output?.close()
                outputStream?.close()
            } catch (e: Exception) {
                external.notifyFailure(url, e.message)
            }
        }
        try {
            //以追加模式打开，接着已下载的部分继续写入
            output = resolver.openOutputStream(fileUri, "wa")
            outputStream = BufferedOutputStream(output!!)
            //添加文件的输入流
            inputStream = response.body!!.byteStream()
            //对于添加的文件，都要建立一个相关联的读出文件的输入流buffer
            buffer = BufferedInputStream(inputStream!!)
            //创建一个字节数组作为缓冲区用来暂时存放数据
            val databuffer = ByteArray(2048)
            var readSize = 0
            buffer.apply {
                // read returns up to 2048 bytes or -1 at the end, and only readSize bytes are
                // written because a read may be short, e.g. a 5000-byte body can arrive as 2048,
                // 2048 and 904.
                while (read(databuffer).also { readSize = it } != -1) {
                    outputStream.write(databuffer, 0, readSize)
                }
            }
            // Pushes the buffered tail into the file before it is renamed and reported as done.
            outputStream.flush()
            //下载完成后重命名
            DownloadQExternal.renameFileOn(external, context, fileUri, DownloadFileUtil.getFileName(url, false))

            external.notifySuccess(url, fileUri, null)
        } catch (e: Exception) {
            e.printStackTrace()
            external.notifyFailure(url, e.message)
        } finally {
            //关闭文件的输出流
            closeAll()
        }
    }
}
