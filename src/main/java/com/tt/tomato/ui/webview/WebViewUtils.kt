/*
 * Swaps a WebView for a new one of the same kind in the same parent slot and reloads its URL, with
 * a limit on how often any one URL may be swapped. The private map counts swaps per URL, and each
 * call checks it before doing any work. The new view takes over the old one's id, layout params,
 * tag and background, then the caller's block runs, and only then does loading start. Any
 * exception is recorded and turned into a null result.
 */
package com.tt.tomato.ui.webview

import android.view.ViewGroup
import android.webkit.WebView
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.analytics.throwable.WebFailRenderThrowable
import com.tt.tomato.ui.widget.FixedWebView

class WebViewUtils {
    companion object {
        /**
         * Counts how many swaps each URL has had. The count only grows in this code, so a URL that
         * reaches five is refused on every later call.
         */
        private val urlRenderFailCounts = HashMap<String, Int>()

        /**
         * Replaces [webView] with a fresh instance in the same parent slot and reloads its URL.
         * Returns null when the URL has failed too often or the replacement fails.
         */
        @JvmStatic
        fun recreateWebView(webView: WebView?, block: ((WebView) -> Unit)?): WebView? {
            webView ?: return null
            try {
                val url = webView.url

                // A URL may be swapped five times, at counts 0 to 4. The sixth call finds 5, logs
                // it and returns null without touching the view.
                if (url != null && (urlRenderFailCounts[url] ?: 0) >= 5) {
                    FirebaseCrashUtil.logException("url", url, WebFailRenderThrowable("web_fail_render_process_gone_more"))
                    return null
                }
                if (url != null) {
                    // The count goes up before the swap, so a swap that later throws still counts.
                    urlRenderFailCounts[url] = (urlRenderFailCounts[url] ?: 0) + 1
                }
                val oldLayoutParams = webView.layoutParams
                val parent = webView.parent
                val parentViewGroup = parent as? ViewGroup
                // When the parent is not a ViewGroup, the index stays -1 and the new view is never
                // attached, so the caller gets back a view that is not in the layout.
                val indexInParent = parentViewGroup?.indexOfChild(webView) ?: -1
                val newWebView: WebView = if (webView is FixedWebView) {
                    FixedWebView(webView.context)
                } else {
                    WebView(webView.context)
                }

                newWebView.id = webView.id
                newWebView.layoutParams = oldLayoutParams
                newWebView.tag = webView.tag
                newWebView.background = webView.background
                // The old view's fields are copied before it is destroyed.
                webView.destroy()

                parentViewGroup?.removeView(webView)
                // Putting the new view back at the old index keeps its order among its siblings.
                parentViewGroup?.addView(newWebView, indexInParent)
                // The block runs before loadUrl, so settings or clients it applies take effect for
                // the reload.
                block?.invoke(newWebView)
                if (url != null) {
                    newWebView.loadUrl(url)
                }
                return newWebView
            } catch (e: Exception) {
                FirebaseCrashUtil.recordException(WebFailRenderThrowable(e))
                return null
            }
        }
    }
}
