/*
 * Reports a url's download status in two ways: it posts a DownloadEvent on the default EventBus
 * and calls the listener registered for that url in the shared companion maps, then logs. The weak
 * map is checked first, so a url present in both maps reaches only its weak listener. Start
 * notices keep the registration, while success and failure remove it, which ends callbacks for
 * that url. It also builds the OkHttp client with long timeouts.
 */
package com.en.download.dl

import android.net.Uri
import com.en.download.IDownloadListener
import com.en.download.event.DownloadEvent
import com.en.download.util.LogUtil
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

open class BaseDownload {

    companion object {

        // Listeners registered per url, held weakly or softly
        val weakListeners by lazy {
            // These maps live in the companion object, so every subclass instance shares them.
            // Each url has one entry, and a later put replaces the earlier listener.
            ConcurrentHashMap<String, WeakReference<IDownloadListener>>()
        }

        val softListeners by lazy {
            ConcurrentHashMap<String, SoftReference<IDownloadListener>>()
        }

    }

    /**
     * Posts with code 2. If the referent was already collected, get() yields null and the callback
     * is skipped, but the entry is still removed.
     */
    internal fun notifySuccess(url: String, uri: Uri?, filePath: String?) {
        EventBus.getDefault().post(DownloadEvent(2, url, uri, filePath))
        if (weakListeners.containsKey(url)) {
            weakListeners[url]?.get()?.onDownloadSuccess(url, uri, filePath)
            weakListeners.remove(url)
        } else if (softListeners.containsKey(url)) {
            softListeners[url]?.get()?.onDownloadSuccess(url, uri, filePath)
            softListeners.remove(url)
        }
        LogUtil.log("BaseDownload", "$url  onSuccess  $uri $filePath")
    }

    protected fun createClient(interceptor: Interceptor?): OkHttpClient {
        val builder = OkHttpClient
                .Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(10 * 60, TimeUnit.SECONDS)
                .writeTimeout(10 * 60, TimeUnit.SECONDS)

        if (interceptor != null) {
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    internal fun notifyFailure(url: String, errorMsg: String?) {
        EventBus.getDefault().post(DownloadEvent(3, url, errorMsg = errorMsg))
        if (weakListeners.containsKey(url)) {
            weakListeners[url]?.get()?.onDownloadFailure(url, errorMsg)
            weakListeners.remove(url)
        } else if (softListeners.containsKey(url)) {
            softListeners[url]?.get()?.onDownloadFailure(url, errorMsg)
            softListeners.remove(url)
        }
        LogUtil.log("BaseDownload", "$url  onFailure  $errorMsg")
    }

    internal fun notifyStart(url: String, progressLength: Long, totalLength: Long) {
        EventBus.getDefault().post(
                DownloadEvent(
                        4,
                        url,
                        progressLength = progressLength,
                        totalLength = totalLength
                )
        )
        // Unlike success and failure, the entry stays, so the final outcome can still reach this
        // listener.
        if (weakListeners.containsKey(url)) {
            weakListeners[url]?.get()?.onDownloadStart(url, progressLength, totalLength)
        } else if (softListeners.containsKey(url)) {
            softListeners[url]?.get()?.onDownloadStart(url, progressLength, totalLength)
        }
        LogUtil.log("BaseDownload", "$url  onStart  all ->$totalLength  start->$progressLength")
    }

}
