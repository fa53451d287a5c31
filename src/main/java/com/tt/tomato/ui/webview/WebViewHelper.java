/*
 * Static helpers that build, attach, configure and dismantle WebViews. createWebView and
 * addWebView both end in attachWebView, which makes the WebView fill the container at the given
 * child index.
 */
package com.tt.tomato.ui.webview;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tt.tomato.MainApplication;
import com.tt.tomato.util.LogUtil;

public class WebViewHelper {
    public static WebView createWebView(ViewGroup container, int index) {
        WebView webView = new WebView(MainApplication.getInstance());
        return addWebView(container, webView, index);
    }

    public static WebView addWebView(ViewGroup container, WebView originWebView, int index) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return attachWebView(container, originWebView, layoutParams, index);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return settings;
    }

    /**
     * Blanks the page and its history, detaches the WebView from its parent, then destroys it; a
     * null WebView is skipped. Any exception, such as a missing parent, is logged and ends the
     * remaining steps.
     */
    public static void destroyWebView(WebView webView) {
        try {
            if (webView != null) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ViewGroup parentViewGroup = ((ViewGroup) webView.getParent());
                parentViewGroup.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtil.logWarning("WebViewHelper", e.getMessage());
        }
    }

    public static WebView attachWebView(ViewGroup container, WebView webView, ViewGroup.LayoutParams layoutParams, int index) {
        webView.setLayoutParams(layoutParams);
        // index follows ViewGroup.addView: -1 appends the WebView and 0 puts it first.
        container.addView(webView, index);
        return webView;
    }
}
