/*
 * Hosts a web page inside a dialog fragment whose URL comes from the "url" argument set by
 * newInstance and read in onCreate. onCreateDialog sizes the window from the page's width and
 * height query parameters: full screen, or a bottom sheet scaled to the screen width. It then
 * builds a WebView in code, attaches JavaScript interfaces, a download listener and a client, and
 * starts loading. The client keeps the current URL, the load state and the error flag that the
 * reload button and onResume rely on. It also routes each link to the in-app router, the WebView
 * itself or an external app. Teardown destroys the WebView before unbinding views, and each
 * dismiss posts an event.
 */
package com.tt.tomato.ui.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.js.JsAndroid;
import com.tt.tomato.ui.js.JsBridge;
import com.tt.tomato.ui.widget.FixedWebView;
import com.tt.tomato.ui.widget.H5NetErrorView;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;

import okhttp3.HttpUrl;

public class WebViewDialog extends BaseDialog {
    public static final String ARG_URL = "url";
    /**
     * Created in code in onCreateDialog rather than bound from the layout, so it is null before
     * that call; onDestroyView destroys it.
     */
    private WebView mWebView;
    private Unbinder mUnbinder;
    @BindView(R.id.root_fl)
    FrameLayout mRootFl;
    @BindView(R.id.error_v)
    H5NetErrorView mNetErrorView;
    private String mUrl;
    /**
     * Last URL reported by onPageStarted. reloadPage prefers it over mUrl, and
     * shouldOverrideUrlLoading uses it to force a reload when a link points at the page already
     * shown.
     */
    private String mCurrentUrl;
    private boolean mLoadError;//记录PageStarted 到 PageFinished的状态
    private boolean mPageLoading = true; //当前页面是否处于加载状态
    private final static String TAG = "WebViewDialog";

    public static WebViewDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        WebViewDialog fragment = new WebViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(ARG_URL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_webview, null);
        // Binding must come before createDialog, which uses mNetErrorView in the bottom-sheet
        // branch, and before the refresh listener below is set.
        mUnbinder = ButterKnife.bind(this, view);
        Dialog dialog = createDialog(view);
        LogUtil.logWarning(TAG, "mUrl = " + mUrl);
        mNetErrorView.setOnRefreshListener(this::reloadPage);
        // The WebView is built with the application context, while the JavaScript interfaces and
        // the download listener get the activity or fragment context.
        mWebView = new FixedWebView(MainApplication.getInstance());
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        // Index 0 makes the WebView the first child of mRootFl, so any other children of that
        // layout draw on top of it.
        WebViewHelper.addWebView(mRootFl, mWebView, 0);
        WebViewHelper.configureSettings(mWebView);
        // A fully transparent background lets the dialog's transparent window show through
        // wherever the page paints nothing.
        mWebView.setBackgroundColor(0x00000000);
        mWebView.addJavascriptInterface(new JsAndroid(getActivity(), this), "JsAndroid");
        mWebView.addJavascriptInterface(new JsBridge(this), "JsBridge");
        mWebView.setWebViewClient(createWebViewClient());
        mWebView.setDownloadListener(new WebViewDownLoadListener(getContext()));
        mWebView.loadUrl(mUrl);
        return dialog;
    }

    @NonNull
    private Dialog createDialog(View view) {
        // A missing or non-numeric parameter leaves its value at 0, and either value being 0
        // selects the full-screen layout.
        int width = 0, height = 0;
        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        String widthStr = httpUrl.queryParameter("width");
        String heightStr = httpUrl.queryParameter("height");
        try {
            width = Integer.parseInt(widthStr);
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        try {
            height = Integer.parseInt(heightStr);
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        Dialog dialog;
        if (width == 0 || height == 0) {
            //非底部弹框
            dialog = new Dialog(getContext(), R.style.Dialog);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p.gravity = Gravity.CENTER;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            dialogWindow.setAttributes(p);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Layout-stable plus layout-fullscreen let the content extend under the status bar,
            // and on Android P and later the short-edges cutout mode lets the page draw into the
            // cutout area.
            int uiFalgs = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            dialogWindow.getDecorView().setSystemUiVisibility(uiFalgs);
        } else {
            mNetErrorView.setImage(0);
            dialog = new Dialog(getContext(), R.style.BottomDialogNoDim);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            int webHeight = ScreenUtil.getScreenHeight(getContext());
            int w = ScreenUtil.getScreenWidth(getContext());
            // Multiplying before dividing keeps integer precision. Example: width=750 and
            // height=1000 on a 1080 px wide screen give h = 1000*1080/750 = 1440, which is used if
            // it fits in the screen height; otherwise the screen height is kept. A height
            // parameter of 1624 or more always requests MATCH_PARENT.
            int h = height * w / width;
            if (height >= 1624) {
                webHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (h <= webHeight) {
                webHeight = h;
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, webHeight);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPageLoading is only ever cleared, so once the first page has finished, every later
        // resume calls the page's window.rechargeCB, and the result is only logged.
        if (!mPageLoading && mWebView != null) {
            mWebView.evaluateJavascript("javascript:window.rechargeCB()", value ->
                    LogUtil.logWarning(TAG, String.format("onReceiveValue:%s", value))
            );
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state; an
        // IllegalStateException from the transaction is logged and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Runs from the error view's refresh action. It reloads the last started URL if there is one,
     * otherwise the original URL, and does nothing when both are empty.
     */
    private void reloadPage(View view) {
        if (!TextUtils.isEmpty(mCurrentUrl)) {//如果有加载过页面，刷新加载过的页面
            mWebView.loadUrl(mCurrentUrl);
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {//默认刷新传入的链接
            mWebView.loadUrl(mUrl);
        }
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mPageLoading = false;
                // A visible error view is hidden only when this load had no error; otherwise the
                // flag is reset, so after a failed load the view stays up until a later load
                // finishes cleanly.
                if (mNetErrorView != null && mNetErrorView.getVisibility() == View.VISIBLE && !mLoadError) {
                    mNetErrorView.setVisibility(View.GONE);
                } else {
                    mLoadError = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mCurrentUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // ERROR_UNKNOWN is ignored, leaving the page and the error view as they are.
                if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                    return;
                }
                mLoadError = true;
                // The tip puts the localized message on the first line and the WebView's
                // description with the error code on the second.
                mNetErrorView.setTips(getString(R.string.network_unavailable) + "\n" + description + "(" + errorCode + ")");
                mNetErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Passes the certificate error to the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logWarning(TAG, "shouldOverrideUrlLoading : " + url);
                if (url.startsWith("ttlive://")) {
                    PageRouter.navigateFragmentDefault(WebViewDialog.this, url);
                } else if (url.startsWith("http") && isSameHost(url)) {
                    // A link to the page already shown is loaded explicitly. A different same-host
                    // URL returns the default result, so the WebView navigates on its own.
                    if (mCurrentUrl != null && mCurrentUrl.equals(url)) {
                        view.loadUrl(url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };
    }

    /**
     * Hosts are compared case-insensitively with mUrl's host; a URL without a host, or a null
     * mUrl, counts as a different host.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost());
    }

    @Override
    public void onDestroyView() {
        // The WebView is removed and destroyed before the ButterKnife bindings are cleared, and it
        // is found through its own parent rather than mRootFl.
        WebViewHelper.destroyWebView(mWebView);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, after the base class has handled it.
        EventService.postSticky(EventType.ON_WEB_VIEW_DIALOG_DISMISS);
    }
}
