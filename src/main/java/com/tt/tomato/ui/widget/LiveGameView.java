/*
 * Hosts a room's game page in a lazily created WebView, with a progress bar and an error panel
 * from the same layout. loadPage builds the page URL from a room id and loads it. The
 * WebViewClient records the URL of each page that starts, so the error panel's refresh and
 * same-URL navigations can reload it. Load errors show the panel with the message and code, and
 * hasError lets the next onPageFinished tell a failed load from a recovered one.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.js.JsBridge;
import com.tt.tomato.ui.webview.WebViewHelper;

public class LiveGameView extends FrameLayout {

    private WebView webView;

    private H5NetErrorView errorView;
    private ProgressBar progressBar;

    /**
     * URL of the page most recently requested or started; the refresh button reloads it.
     */
    private String currentUrl;

    /**
     * Set by onReceivedError and cleared by the next onPageFinished, so the panel stays up for the
     * failed page and hides only when a later load finishes cleanly.
     */
    private boolean hasError;

    public LiveGameView(@NonNull Context context) {
        this(context, null);
    }

    public LiveGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.live_game, this);
        errorView = root.findViewById(R.id.error_v);
        progressBar = root.findViewById(R.id.progress_pbr);

        // Refresh does nothing until loadPage has created the WebView and set a URL.
        errorView.setOnRefreshListener(this::reloadUrl);
    }

    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // At 100 the bar is hidden; any lower value shows it with that progress.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(GONE);
                    } else {
                        progressBar.setVisibility(VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace: a failed load sets hasError, so its finish only clears the flag and the
                // panel stays; after a refresh succeeds, the finish finds the panel visible with
                // no error and hides it.
                if (errorView != null
                        && errorView.getVisibility() == VISIBLE
                        && !hasError) {
                    errorView.setVisibility(GONE);
                } else {
                    hasError = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // -1 is WebViewClient.ERROR_UNKNOWN and is not shown; other codes put the network
                // message, the description and the code in the panel.
                if (-1 != errorCode) {
                    hasError = true;
                    errorView.setTips(getContext().getString(R.string.network_unavailable) + "\n" + description + "(" + errorCode + ")");
                    errorView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation to the page already loaded is reloaded in this WebView and reported
                // as handled; other URLs get the default behavior.
                if (currentUrl != null && currentUrl.equals(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On every touch that reaches this view, the parent is told not to take over the gesture,
        // so swipes go to the game page.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    private void reloadUrl(View view) {
        if (webView != null && !TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        }
    }

    public void loadPage(String roomId) {
        if (webView == null) {
            // Created on the first call only; later calls reuse it and just change the URL.
            // JsBridge is exposed to page scripts under the name JsAndroid.
            webView = new FixedWebView(getContext());
            webView.setOverScrollMode(OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);
            WebViewHelper.addWebView(this, webView, 0);
            WebViewHelper.configureSettings(webView);
            webView.addJavascriptInterface(new JsBridge(getContext()), "JsAndroid");
            webView.setWebChromeClient(getWebChromeClient());
            webView.setWebViewClient(getWebViewClient());
        }
        currentUrl = PageRouter.buildUserUrl(roomId);
        webView.loadUrl(currentUrl);
    }

    public void release() {
        if (webView != null) {
            // Nulling the field means a later loadPage builds and configures a new WebView.
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
    }
}
