/*
 * Hands each WebView download to whichever app handles an ACTION_VIEW intent for its URL, ignoring
 * the user agent, MIME type and length. The context is held weakly, so once it has been collected,
 * downloads are silently dropped. A failure to start the activity is only logged.
 */
package com.tt.tomato.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.tt.tomato.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * # 处理下载应用链接的监听器
 */
public class WebViewDownLoadListener implements DownloadListener {
    private final WeakReference<Context> mContextRef;

    public WebViewDownLoadListener(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError("WebViewDownLoadListener", e.getMessage());
        }
    }
}
