/*
 * Wraps each response in the OkHttp chain so that reading its body reports download progress,
 * tagged with the url and shifted by a fixed byte offset.
 */
package com.en.download.progress

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 负责构建 DownloadResponseBody，传入偏移量和 url
 */
class DownloadIntercept(
    private val offset: Long,
    private val url: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Response = chain.proceed(chain.request())
        val builder: Response.Builder = original.newBuilder()
        val downloadResponseBody = DownloadResponseBody(original, offset,url)
        return builder.body(downloadResponseBody).build()
    }
}
