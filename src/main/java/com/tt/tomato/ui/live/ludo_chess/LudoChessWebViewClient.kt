/*
 * Watches the game page's WebView: a failed main-frame load shows the game view's loading view,
 * and a crashed render process is reported to crash logging and replaced by a rebuilt WebView
 * wired back into the game view.
 */
package com.tt.tomato.ui.live.ludo_chess

import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.analytics.throwable.WebFailRenderThrowable
import com.tt.tomato.appstartup.startup.ThreadUtils
import com.tt.tomato.ui.webview.WebViewHelper
import com.tt.tomato.ui.webview.WebViewUtils
import com.tt.tomato.ui.widget.FixedWebView

class LudoChessWebViewClient(private val gameView: LudoChessGameView) : WebViewClient() {
    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, e: WebResourceError?
    ) {
        super.onReceivedError(view, request, e)
        if (view?.context != null && request?.isForMainFrame == true) {
            // This fires for any failed resource, not only the main page, so only a failed
            // main-frame load shows the loading view.
            ThreadUtils.runOnUiThread {
                gameView.binding.pagLoading.visibility = View.VISIBLE
            }
        }
    }

    override fun onRenderProcessGone(
        view: WebView, detail: RenderProcessGoneDetail
    ): Boolean {
        // A null or empty page url is sent as an empty string, and the crash detail is serialized
        // with Gson as extra context.
        FirebaseCrashUtil.logException(
            view.url.takeIf { it.isNullOrEmpty().not() }.orEmpty(),
            Gson().toJson(detail),
            WebFailRenderThrowable("web_fail_render_process_gone")
        )
        WebViewUtils.recreateWebView(view) { webView ->
            WebViewHelper.configureSettings(webView)
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = gameView.mWebViewClient
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            // Only a FixedWebView is passed to setWebView; any other WebView type is configured
            // but not handed to the game view.
            if (webView is FixedWebView) gameView.setWebView(webView)
        }
        // Returning true tells the system the lost renderer was handled, so the app process is not
        // killed.
        return true
    }
}
