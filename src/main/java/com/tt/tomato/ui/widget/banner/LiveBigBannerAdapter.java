package com.tt.tomato.ui.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.analytics.FirebaseCrashUtil;
import com.tt.tomato.analytics.throwable.WebFailRenderThrowable;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.js.BannerJsBridge;
import com.tt.tomato.ui.webview.WebViewHelper;
import com.tt.tomato.ui.webview.WebViewUtils;
import com.tt.tomato.util.ThreadHelper;
import com.youth.banner.adapter.BannerAdapter;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;

public class LiveBigBannerAdapter extends BannerAdapter<RichBanner, LiveBigBannerViewHolder> {
    /**
     * Used to inflate page layouts, build the JavaScript bridge and load images.
     */
    private final Context context;
    /**
     * When null, removal requests from page scripts are dropped; it is read again when each
     * request runs, so clearing it also stops requests already posted.
     */
    private OnBannerRemoveListener removeListener;
    private String liveType;
    /**
     * Shared by every page's WebView and by the replacements created after a crash, so all of them
     * get the same crash recovery and link routing.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        // Applies the banner setup to a WebView recreated after its render process died
        private Unit configureWebView(WebView webView) {
            WebViewHelper.configureSettings(webView);
            webView.setWebChromeClient(new WebChromeClient());
            // Reattaches this same client so that a replacement WebView can itself be recovered if
            // its renderer dies again.
            webView.setWebViewClient(LiveBigBannerAdapter.this.webViewClient);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // The callback's Kotlin Unit return type is satisfied with null.
            return null;
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Gson serializes the detail object so the crash log records why the renderer went
            // away.
            String detailString = new Gson().toJson(detail);
            String url = view.getUrl();
            FirebaseCrashUtil.logException(
                    TextUtils.isEmpty(url) ? "" : url,
                    detailString,
                    new WebFailRenderThrowable("web_fail_render_process_gone")
            );
            WebViewUtils.recreateWebView(view, webView -> configureWebView(webView));
            // Returning true tells Android the app handled the lost renderer; returning false
            // would let the system kill the app process.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith("ttlive://")) {
                Activity topActivity = ActivityManager.getInstance().getTop();
                // If the top activity is missing or is not a FragmentActivity, the link falls
                // through and the WebView tries to load it itself.
                if (topActivity instanceof FragmentActivity) {
                    PageRouter.navigateActivity((FragmentActivity) topActivity, url, LiveBigBannerAdapter.this.liveType);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    public LiveBigBannerAdapter(Context context) {
        // Starts with no data; LiveBigBannerView supplies its list later through setDatas.
        super(null);
        this.context = context;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setRemoveListener(OnBannerRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public LiveBigBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the carousel attaches the page itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_big_banner, parent, false);
        LiveBigBannerViewHolder holder = new LiveBigBannerViewHolder(view);
        // Creates the WebView once per holder and sets it up here, so every later bind finds the
        // configured view by id.
        WebView root = holder.findOrCreateWebView(R.id.live_web_view);
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setWebChromeClient(new WebChromeClient());
        root.setWebViewClient(webViewClient);
        WebViewHelper.configureSettings(root);
        return holder;
    }

    @Override
    public void onBindView(LiveBigBannerViewHolder holder, RichBanner data, int position, int size) {
        // Tags the animation view with the bound item so the asynchronous SVGA callback can tell
        // whether the holder still shows that item.
        holder.animSiv.setTag(R.id.item_live_big_banner_siv_anim, data);
        // PNG and GIF banners share one path: ImageLoader draws them into the icon view, and the
        // other two views are hidden.
        if (data.getType() == RichBanner.Type.png || data.getType() == RichBanner.Type.gif) {
            holder
                    .findOrCreateWebView(R.id.live_web_view)
                    .setVisibility(View.INVISIBLE);
            holder.animSiv.setVisibility(View.INVISIBLE);
            // Stops any animation left from an earlier SVGA bind of this reused holder.
            holder.animSiv.stopAnimation();
            holder.iconSiv.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(context)
                    .placeholder(R.drawable.bg_placeholder_rect_corner)
                    .error(R.drawable.bg_placeholder_rect_corner)
                    .centerCrop()
                    .roundedCorners(8)
                    .build()
                    .loadUrl(data.getUrl(), holder.iconSiv);
        } else if (data.getType() == RichBanner.Type.html) {
            holder.iconSiv.setVisibility(View.INVISIBLE);
            holder.animSiv.setVisibility(View.INVISIBLE);
            holder.animSiv.stopAnimation();
            holder
                    .findOrCreateWebView(R.id.live_web_view)
                    .setVisibility(View.VISIBLE);
            // The tag marks a WebView that already has the bridge, so the interface is added once
            // per WebView. Its removal callback reads the data and position of the latest bind.
            holder
                    .findOrCreateWebView(R.id.live_web_view)
                    .setTag(R.id.live_web_view, new Pair<>(data, position));
            if (!(holder
                    .findOrCreateWebView(R.id.live_web_view)
                    .getTag() instanceof BannerJsBridge)) {
                WebView bridgeView = holder.findOrCreateWebView(R.id.live_web_view);
                BannerJsBridge jsBridge = new BannerJsBridge(context, () -> {
                    @SuppressWarnings("unchecked")
                    Pair<RichBanner, Integer> current =
                            (Pair<RichBanner, Integer>) bridgeView.getTag(R.id.live_web_view);
                    postRemove(current.first, current.second);
                });
                holder
                        .findOrCreateWebView(R.id.live_web_view)
                        .setTag(jsBridge);
                // Page scripts reach the bridge through the global name JsAndroid.
                holder
                        .findOrCreateWebView(R.id.live_web_view)
                        .addJavascriptInterface(jsBridge, "JsAndroid");
            }
            // Runs on every html bind, so a rebound holder always reloads the page, even when the
            // bridge was already present.
            holder
                    .findOrCreateWebView(R.id.live_web_view)
                    .loadUrl(PageRouter.buildUserUrl(data.getUrl()));
        } else if (data.getType() == RichBanner.Type.svga) {
            holder.iconSiv.setVisibility(View.INVISIBLE);
            holder.findOrCreateWebView(R.id.live_web_view).setVisibility(View.INVISIBLE);
            holder.animSiv.setVisibility(View.VISIBLE);
            URL url;
            try {
                // An unparsable URL falls back to the placeholder image instead of throwing.
                url = new URL(data.getUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }

            if (url == null) {
                holder
                        .animSiv
                        .setImageResource(R.drawable.bg_placeholder_rect_corner);
            } else {
                ImageLoader.loadSvgaFromUrl(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        // Identity check against the tag: if the holder was rebound to banner B
                        // before banner A finished parsing, A's result is dropped and does not
                        // play over B.
                        if (holder.animSiv != null
                                && holder.animSiv.getTag(R.id.item_live_big_banner_siv_anim) == data) {
                            holder.animSiv.setVideoItem(videoItem);
                            holder.animSiv.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        holder
                                .animSiv
                                .setImageResource(R.drawable.bg_placeholder_rect_corner);
                    }
                });
            }
        }
    }

    /**
     * Runs on the UI thread; it checks the listener again because release may clear it between
     * posting and running.
     */
    private void dispatchRemove(RichBanner data, int position) {
        if (removeListener != null) {
            removeListener.onBannerRemove(data, position);
        }
    }

    /**
     * Moves the request onto the UI thread because the listener changes views and the bridge
     * callback is not assumed to run there.
     */
    private void postRemove(RichBanner data, int position) {
        if (removeListener != null) {
            ThreadHelper.getInstance().runOnUiThread(() -> dispatchRemove(data, position));
        }
    }
}
