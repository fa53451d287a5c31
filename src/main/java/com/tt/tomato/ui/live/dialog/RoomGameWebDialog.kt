/*
 * Shows a game page in a WebView inside a dialog pinned to the top of the screen. The `create`
 * factory stores the show-in flag and the URL in the arguments. `onCreate` reads the flag to pick
 * the animation style, and `onViewCreated` builds the WebView and loads the URL. One lazily built
 * `WebViewClient` tracks the current URL, shows or hides the error view, and decides which links
 * stay in the page. The same client is reattached if the render process dies. `onDestroy` destroys
 * whichever WebView the `webView` field holds at that moment.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.tt.im.util.LogUtils
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.analytics.throwable.WebFailRenderThrowable
import com.tt.tomato.appstartup.startup.ThreadUtils
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.databinding.DialogRoomGameWebBinding
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.js.JsAndroid
import com.tt.tomato.ui.webview.WebViewDownLoadListener
import com.tt.tomato.ui.webview.WebViewHelper
import com.tt.tomato.ui.webview.WebViewUtils
import com.tt.tomato.ui.widget.FixedWebView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.eventbus.EventService
import com.tt.tomato.util.eventbus.EventType

import kotlin.jvm.JvmStatic

class RoomGameWebDialog : BaseDialogFragment() {
    private lateinit var binding: DialogRoomGameWebBinding
    private var webView: FixedWebView? = null
    /**
     * Set by `onPageStarted` to the latest URL a load began on. It is empty until the first page
     * starts, and the refresh listener falls back to `initialUrl` in that case.
     */
    private var currentUrl = ""
    private var initialUrl = ""
    /**
     * Built on first access in `onViewCreated`, then reused when the WebView is recreated, so both
     * views share the same tracking of `currentUrl`.
     */
    private val webViewClient by lazy (LazyThreadSafetyMode.NONE) {
        createWebViewClient()
    }

    companion object {
        private const val KEY_IS_SHOW_IN = "key_is_show_in"
        private const val KEY_GAME_URL = "key_game_url"

        @JvmStatic
        fun create(isShowIn: Boolean, gameUrl: String?): RoomGameWebDialog {
            val dialog = RoomGameWebDialog()
            dialog.arguments = bundleOf(
                KEY_IS_SHOW_IN to isShowIn,
                KEY_GAME_URL to (gameUrl ?: "")
            )
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When true, the dialog uses `BottomScaleDialog`, and otherwise `BottomScaleOutDialog`. A
        // missing arguments bundle counts as false.
        val isShowIn = arguments?.getBoolean(KEY_IS_SHOW_IN, false) ?: false
        if (isShowIn) {
            setStyle(STYLE_NO_TITLE, R.style.BottomScaleDialog)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.BottomScaleOutDialog)
        }
        // Outside taps and back presses no longer cancel the dialog, so the key listener in
        // `onCreateDialog` and the close button are the only ways to dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        val window = d.window
        if (window != null) {
            // The 107 dp top padding on the decor view, together with `Gravity.TOP`,
            // `MATCH_PARENT` width and zero dim, leaves the area above visible and undimmed.
            window.decorView.setPadding(0, DensityUtil.dpToPx(107), 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.TOP
            layoutParams.dimAmount = .0f
        }
        d.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRoomGameWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        WebViewHelper.destroyWebView(webView)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Posted as sticky each time the dialog starts, so subscribers that register later still
        // receive it.
        EventService.postSticky(EventType.ON_GAME_WEB_DIALOG_START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialUrl = arguments?.getString(KEY_GAME_URL, "") ?: ""
        LogUtils.logDebug("RoomGameWebDialog", "RoomGameWebDialog url = $initialUrl")


        // The WebView is built with the application instance as its context, while `JsAndroid`
        // receives the activity and this dialog.
        webView = FixedWebView(MainApplication.getInstance()).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            setBackgroundColor(Color.TRANSPARENT)
            addJavascriptInterface(JsAndroid(activity, this@RoomGameWebDialog), "JsAndroid")
            webViewClient = this@RoomGameWebDialog.webViewClient
            setDownloadListener(WebViewDownLoadListener(context))
        }
        // Inserts the WebView at index 0 of `flMain`, so the views declared in the layout are
        // drawn above it.
        WebViewHelper.addWebView(binding.flMain, webView, 0)
        WebViewHelper.configureSettings(webView)
        webView?.loadUrl(initialUrl)

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.vError.setOnRefreshListener {
            // Retries the last page that started loading. If no page has started yet, it reloads
            // the URL passed to `create`.
            if (currentUrl.isNotEmpty()) {
                webView?.loadUrl(currentUrl)
            } else {
                webView?.loadUrl(initialUrl)
            }
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors from subresources are skipped, so only a failing main document shows the
                // error view.
                if (request?.isForMainFrame == false) return
                // Ignore this error code
                if (error?.errorCode == WebViewClient.ERROR_UNKNOWN) return
                if (view == null || view.context == null) return
                ThreadUtils.runOnMainThread {
                    // A tag of true marks that an error was just shown, which keeps the next
                    // `onPageFinished` from hiding it.
                    binding.vError.tag = true
                    binding.vError.setTips(
                        getString(R.string.network_unavailable) +
                                "\n16842784(${error?.errorCode})"
                    )
                    binding.vError.visibility = View.VISIBLE
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@RoomGameWebDialog.currentUrl = url ?: ""
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view ?: return
                // Trace: an error sets the tag to true, the following finish leaves the error view
                // visible and sets the tag to false, and the next finish then hides the error
                // view. The first finish, with a null tag, only sets the tag to false.
                if (binding.vError.tag as? Boolean == false) {
                    binding.vError.visibility = View.GONE
                    return
                }
                binding.vError.tag = false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: ""
                when {
                    // Links with the app scheme are passed to the router using the top activity.
                    // Nothing happens if that activity is not a `FragmentActivity`.
                    url.startsWith("ttlive://") -> {
                        val activity = ActivityManager.getInstance().top
                        if (activity is FragmentActivity) {
                            PageRouter.openUrlInActivity(activity, url)
                        }
                    }
                    // A same-host link that differs from `currentUrl` returns the default result,
                    // so the WebView follows it. A link equal to `currentUrl` is reloaded
                    // explicitly and then consumed by the final `return true`.
                    url.startsWith("http") && isSameHost(url) -> {
                        if (currentUrl != url) {
                            return super.shouldOverrideUrlLoading(view, request)
                        } else {
                            view?.loadUrl(url)
                        }
                    }
                    else -> {
                        // Other schemes and other hosts are opened with an `ACTION_VIEW` intent.
                        // If no activity can handle the URL, the exception is printed and the link
                        // is still consumed.
                        try {
                            startActivity(Intent().apply {
                                action = Intent.ACTION_VIEW
                                data = Uri.parse(url)
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                return true
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // The crash detail is serialized with Gson and logged together with the failing
                // page URL before the view is rebuilt.
                val msg = Gson().toJson(detail)
                val url = view?.url ?: ""
                FirebaseCrashUtil.logException(
                    url,
                    msg,
                    WebFailRenderThrowable("web_fail_render_process_gone")
                )
                // The rebuilt WebView gets the settings and this same client again. If it is a
                // `FixedWebView`, it replaces the `webView` field, so `onDestroy` and the refresh
                // listener act on the new view.
                WebViewUtils.recreateWebView(view) { wb: WebView ->
                    WebViewHelper.configureSettings(wb)
                    wb.webChromeClient = WebChromeClient()
                    wb.webViewClient = this@RoomGameWebDialog.webViewClient

                    wb.isVerticalScrollBarEnabled = false
                    wb.isHorizontalScrollBarEnabled = false

                    if (wb is FixedWebView) {
                        this@RoomGameWebDialog.webView = wb
                    }
                }
                // Returning true tells the WebView the lost renderer was handled, so the app
                // process is not killed.
                return true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Cancelling the handler stops the load on any SSL error, and `onReceivedError`
                // may then show the error view.
                handler?.cancel()
            }
        }
    }

    private fun isSameHost(url: String): Boolean {
        val host = Uri.parse(url).host
        // Compares hosts case-insensitively. For example, `Game.Host` and `game.host` match. A URL
        // without a host never matches.
        return host != null && host.equals(Uri.parse(initialUrl).host, ignoreCase = true)
    }
}
