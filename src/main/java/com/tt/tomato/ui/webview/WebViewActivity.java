/*
 * Hosts a WebView that loads a URL passed through intent extras. It shows a toolbar, title,
 * progress bar, loading animation and an error view around that WebView. The code needs initExtras
 * (url, title, toolbar flag) to run before initViews builds the WebView, and initViews to run
 * before loadData uses webView. The chrome client drives the progress widgets and sends the page's
 * file-chooser requests into photo picking behind a storage permission. The WebViewClient tracks
 * the current URL, fills the title, shows or hides the error view through the shared netErrorShown
 * flag, and routes each link to the app router, the WebView itself or an external app.
 */
package com.tt.tomato.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.js.JsAndroid;
import com.tt.tomato.ui.js.JsBridge;
import com.tt.tomato.ui.widget.H5NetErrorView;
import com.tt.tomato.util.AndroidBug5497Workaround;
import com.tt.tomato.util.FileProvider7;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.PermissionUtil;
import com.tt.tomato.util.PhotoSelector;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;

import java.io.File;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGImageView;

/**
 * web界面
 */
public class WebViewActivity extends BaseActivity {
  /**
   * toolbar
   */
  @BindView(R.id.topbar_rl)
  RelativeLayout mToolbar;

  /**
   * 标题
   */
  @BindView(R.id.title_tv)
  AppCompatTextView mTitleTv;

  /**
   * webview
   */
  @BindView(R.id.container_fl)
  FrameLayout mContainerFl;

  /**
   * 进度条
   */
  @BindView(R.id.progress_pbr)
  ProgressBar mProgressPbr;

  /**
   * 加载
   */
  @BindView(R.id.pag_loading)
  PAGImageView mPagLoading;

  /**
   * 加载
   */
  @BindView(R.id.ll_loading)
  LinearLayoutCompat mLlLoading;

  /**
   * 网络异常
   */
  @BindView(R.id.error_v)
  H5NetErrorView mNetErrorView;

  private Unbinder unbinder;

  private WebView webView;

  private String url;

  private String currentUrl;

  private String title;

  private String liveType = "";

  /**
   * Cleared by the first onPageFinished. From then on, each onResume calls window.rechargeCB() in
   * the page.
   */
  private boolean firstLoad = true;

  /**
   * Set when the error view is shown for a load, so the next onPageFinished keeps it visible and
   * only resets the flag.
   */
  private boolean netErrorShown;

  /**
   * Taken from the "toolbar" query parameter of url. It stays true when that parameter is absent.
   */
  private boolean toolbarVisible = true;

  // 返回选择的文件
  private ValueCallback<Uri[]> filePathCallback;

  /**
   * Created on the first pick that has permission, then reused.
   */
  private PhotoSelector photoSelector;

  /**
   * 跳转
   */
  public static Intent createIntent(Context context, String url) {
    // No title, the title bar shown and a light status bar.
    return createIntent(context, url, "", false, false);
  }

  /**
   * 跳转
   */
  public static Intent createIntent(Context context, String url, String title, boolean fullScreen, boolean darkMode) {
    // The four extra keys are read back by isTitleBarEnabled, initExtras, setStatusBarTransparent
    // and onCreate.
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("full_screen", fullScreen);
    intent.putExtra("dark_statusbar", darkMode);
    return intent;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_webview;
  }

  @Override
  protected Boolean isTitleBarEnabled() {
    boolean fullScreen = getIntent().getBooleanExtra("full_screen", false);
    return !fullScreen;
  }

  @Override
  protected void initExtras(@Nullable Bundle savedInstanceState) {
    Intent intent = getIntent();
    url = intent.getStringExtra("url");
    title = intent.getStringExtra("title");
    liveType = intent.getStringExtra("live_type");
    // HttpUrl.parse returns null for strings that aren't http or https URLs, and then
    // toolbarVisible keeps its default.
    HttpUrl httpUrl = HttpUrl.parse(url);
    if (httpUrl != null) {
      String toolbarQuery = httpUrl.queryParameter("toolbar");
      if (!TextUtils.isEmpty(toolbarQuery)) {
        // Boolean.valueOf is true only for "true" in any letter case. For example, ?toolbar=0 or
        // ?toolbar=no hides the toolbar just like ?toolbar=false.
        toolbarVisible = Boolean.valueOf(toolbarQuery);
      }
    }
  }

  @Override
  protected void setStatusBarTransparent() {
    boolean fullscreen = getIntent().getBooleanExtra("full_screen", false);
    // In full screen, the status bar becomes transparent and dark_statusbar chooses its light
    // mode. Otherwise the base behaviour applies.
    if (fullscreen) {
      final boolean darkMode = getIntent().getBooleanExtra("dark_statusbar", false);
      XStatusBarHelper.setTransparentStatusBarLightMode(this, darkMode);
    } else {
      super.setStatusBarTransparent();
    }
  }


  @Override
  protected void initViews() {
    unbinder = ButterKnife.bind(this);
    // When no title was passed, onPageFinished later shows the page's own title.
    if (!TextUtils.isEmpty(title)) {
      mTitleTv.setText(title);
    }
    mToolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);

    mPagLoading.setPath("assets://pag/pag_web_loading.pag");
    mPagLoading.setRepeatCount(0);
    // Retry reloads currentUrl, or url when no page has started yet.
    mNetErrorView.setOnRefreshListener(v -> reloadPage(v));

    JsAndroid jsAndroid = new JsAndroid(this);
    webView = WebViewHelper.createWebView(mContainerFl, 0);
    WebViewHelper.configureSettings(webView);
    // The page reaches these objects as window.JsAndroid and window.JsBridge.
    webView.addJavascriptInterface(jsAndroid, "JsAndroid");
    webView.addJavascriptInterface(new JsBridge(this), "JsBridge");
    webView.setWebChromeClient(createChromeClient());
    webView.setWebViewClient(createWebViewClient());
    webView.setDownloadListener(new WebViewDownLoadListener(this));
  }

  @Override
  protected void loadData() {
    // With an empty url nothing loads, and only the loading widgets stay in view.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int result, @Nullable Intent data) {
    super.onActivityResult(requestCode, result, data);
    // A cancelled pick still answers the page with null, so the chooser request ends. Any other
    // result goes to photoSelector, which reports through onPhotoSelected.
    if (result == Activity.RESULT_CANCELED) {
      if (filePathCallback != null) {
        filePathCallback.onReceiveValue(null);
      }
    } else {
      if (photoSelector != null) {
        photoSelector.onActivityResult(requestCode, result, data);
      }
    }
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final boolean fullScreen = getIntent().getBooleanExtra("full_screen", false);
    if (fullScreen) {
      // This workaround is only created in full-screen mode.
      new AndroidBug5497Workaround(this, fullScreen);
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is destroyed before unbind clears the bound view fields.
    filePathCallback = null;
    EventBus.getDefault().unregister(this);
    WebViewHelper.destroyWebView(webView);
    unbinder.unbind();
    super.onDestroy();
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      // 100 is the request code that selectPhoto passes to requestStoragePermission. The retry
      // passes false, so a denial leads to the toast and a null answer instead of another
      // permission request.
      case 100:
        selectPhoto(false);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      // While the WebView has history, back steps through it and the event never reaches super, so
      // the activity stays open. Only with no history left does back close the activity.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
        webView.goBack();
        return false;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public AssetManager getAssets() {
    return getResources().getAssets();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This is skipped before the first page finishes, so the first resume after launch does not
    // call the script.
    if (!firstLoad && webView != null) {
      webView.evaluateJavascript("javascript:window.rechargeCB()",
          value -> LogUtil.logWarning("WebViewActivity", String
              .format("onReceiveValue:%s", value)));
    }
  }

  @OnClick({
      R.id.back_img
  })
  public void onViewClicked() {
    WebViewActivity.this.finish();
  }

  private void selectPhoto(boolean requestStoragePermission) {
    // With permission, the gallery opens and the chosen file goes to filePathCallback as a content
    // Uri. Without it, the first attempt asks for permission; after a denial, the page gets null
    // and the callback is dropped.
    if (PermissionUtil.hasStoragePermission(this)) {
      if (photoSelector == null) {
        photoSelector = new PhotoSelector(this);
        photoSelector.setOnPhotoSelectListener(new PhotoSelector.OnPhotoSelectListener() {

          @Override
          public void onPhotoSelected(File imageFile) {
            Uri uri = FileProvider7.getUriForFile(WebViewActivity.this, imageFile);
            if (uri != null) {
              filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
              filePathCallback.onReceiveValue(null);
            }
          }
        });
      }
      photoSelector.pickFromGallery(false);
    } else {
      if (requestStoragePermission) {
        PermissionUtil.requestStoragePermission(this, 100);
      } else {
        ToastUtil.showShortToast(this, getString(R.string.not_permission));
        if (filePathCallback != null) {
          filePathCallback.onReceiveValue(null);
          filePathCallback = null;
        }
      }
    }
  }

  private WebChromeClient createChromeClient() {
    return new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressPbr != null) {
          // At 100 or more, the bar hides; below that, it shows the percentage.
          if (newProgress >= 100) {
            mProgressPbr.setVisibility(View.GONE);
          } else {
            mProgressPbr.setVisibility(View.VISIBLE);
            mProgressPbr.setProgress(newProgress);
          }

        }
        if (mPagLoading != null) {
          if (newProgress >= 100) {
            // The overlay only switches when the animation's play state must change, so repeated
            // progress events below 100 don't restart it.
            if (mPagLoading.isPlaying()) {
              mPagLoading.pause();
              mLlLoading.setVisibility(View.GONE);
            }
          } else {
            if (!mPagLoading.isPlaying()) {
              mLlLoading.setVisibility(View.VISIBLE);
              mPagLoading.play();
            }
          }
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public boolean onShowFileChooser(WebView webView,
                                       ValueCallback<Uri[]> filePathCallback,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this code will answer filePathCallback. It is
        // answered later in onPhotoSelected, onActivityResult or selectPhoto.
        WebViewActivity.this.filePathCallback = filePathCallback;
        selectPhoto(true);
        return true;
      }
    };
  }

  private WebViewClient createWebViewClient() {
    return new WebViewClient() {

      @Override
      public void onReceivedSslError(WebView webView,
                                     SslErrorHandler sslErrorHandler,
                                     SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // reloadPage and the same-URL check in shouldOverrideUrlLoading both use currentUrl.
        currentUrl = url;
        LogUtil.logWarning("WebViewActivity", "onPageStarted : " + url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {

        firstLoad = false;
        if (mTitleTv != null && TextUtils.isEmpty(title)) {
          mTitleTv.setText(view.getTitle() == null ? "" : view.getTitle());
        }

        // A visible error view with no error during this load means a successful retry, so it
        // hides. A load that just failed keeps the view, and the flag is reset for the next load.
        if (mNetErrorView != null && mNetErrorView.getVisibility() == View.VISIBLE && !netErrorShown) {
          mNetErrorView.setVisibility(View.GONE);
        } else {
          netErrorShown = false;
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // -1 is WebViewClient.ERROR_UNKNOWN, which is ignored without showing the error view.
        if (errorCode == -1) {
          return;
        }

        netErrorShown = true;
        // For example, a failure shows the network message, a new line, then the description with
        // the code in parentheses.
        mNetErrorView.setTips(getString(R.string.network_unavailable) + "\n" + description + "(" + errorCode + ")");
        mNetErrorView.setVisibility(View.VISIBLE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView,
                                              WebResourceRequest request) {
        String overrideUrl = request.getUrl().toString();
        LogUtil.logWarning("WebViewActivity", "shouldOverrideUrlLoading : " + overrideUrl);
        if (overrideUrl.startsWith("ttlive://")) {
          PageRouter.navigateActivity(WebViewActivity.this, overrideUrl, liveType);
        } else if (overrideUrl.startsWith("http") && isSameHost(overrideUrl)) {
          // A link equal to the page now loading is loaded explicitly, and the method then returns
          // true.
          if (currentUrl != null && currentUrl.equals(overrideUrl)) {
            webView.loadUrl(overrideUrl);
          } else {
            // Other same-host links take the default handling, letting the WebView load them.
            return super.shouldOverrideUrlLoading(webView, request);
          }
        } else {
          try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(overrideUrl);
            intent.setData(uri);
            startActivity(intent);
            // A linkaja link closes this activity once an app accepts it.
            if (overrideUrl.startsWith("linkaja")) {
              WebViewActivity.this.finish();
            }
          } catch (Exception e) {
            // If no app handles a linkaja link, the error view shows an install tip. Failures for
            // other schemes are ignored.
            if (overrideUrl.startsWith("linkaja")) {
              netErrorShown = true;
              mNetErrorView.setTips(getString(R.string.install_linkaja));
              mNetErrorView.setVisibility(View.VISIBLE);
            }
          }
        }
        // Returning true stops the WebView from loading the link itself.
        return true;
      }
    };
  }

  private boolean isSameHost(String link) {
    String host = Uri.parse(link).getHost();
    return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
  }

  private void reloadPage(View view) {
    // currentUrl comes first, so a retry reloads the page that failed rather than the first one.
    if (!TextUtils.isEmpty(currentUrl)) {
      webView.loadUrl(currentUrl);
    } else if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }
}
