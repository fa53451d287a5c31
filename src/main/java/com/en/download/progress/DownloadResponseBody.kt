/*
 * Reports download progress by wrapping a response body's source. Each read adds to a running byte
 * count, then posts a DownloadEvent on the default EventBus. The event carries the url, the total
 * length and the bytes read so far, with both counts shifted by the offset.
 */
package com.en.download.progress

import com.en.download.event.DownloadEvent
import com.en.download.util.LogUtil
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * 下载进度监听的 ResponseBody
 */
class DownloadResponseBody(
    private val response: Response,
    private val offset: Long,
    val url: String
) : ResponseBody() {

    override fun contentLength(): Long {
        return response.body!!
            .contentLength()
    }

    override fun contentType(): MediaType? {
        return response.body?.contentType()
    }

    override fun source(): BufferedSource {
        return object : ForwardingSource(response.body!!.source()) {
            private var bytesRead = 0L

            @Throws(IOException::class)
            override fun read(
                sink: Buffer,
                byteCount: Long
            ): Long {
                val currentBytesRead = super.read(sink, byteCount)
                // The end-of-stream read returns -1 and adds nothing, so bytesRead stays the true
                // number of bytes received.
                bytesRead += if (currentBytesRead != -1L) currentBytesRead else 0
                // Posted on every read, including the final -1 read; if contentLength is -1
                // (unknown), the reported total becomes offset - 1.
                EventBus.getDefault().post(DownloadEvent(1, url, null, null, null, response.body!!.contentLength() + offset, bytesRead + offset))
                LogUtil.d("DownloadResponseBody","  source  "+ ((bytesRead+offset)/1024).toInt())
                return currentBytesRead
            }
        }.buffer()
    }
}
