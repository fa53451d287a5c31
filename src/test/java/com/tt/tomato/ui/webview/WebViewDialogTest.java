package com.tt.tomato.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.js.JsAndroid;
import com.tt.tomato.ui.js.JsBridge;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import host.AppTest;

/** A page's ttlive://halfview link opens WebViewDialog over it, on a page under the H5 base. */
@Config(qualifiers = "w360dp-h640dp")
public class WebViewDialogTest extends AppTest {

    /**
     * The activity is kept so that tests can check the screens it starts and the fragments it
     * holds once the dialog is open.
     */
    private WebViewActivity page;

    private WebViewDialog openHalfView(String path) {
        signIn("ana");
        page = start(WebViewActivity.class, WebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
                BaseUrlManager.getH5BaseUrl() + "/views/list.html", "Events", false, false));
        WebView pageView = (WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView);
        // The halfview URL is encoded so that its separators stay inside the url parameter. The
        // width 750 and height 1000 reappear at the end of the URL the dialog loads.
        tap(pageView, "ttlive://halfview?url=" + Uri.encode(BaseUrlManager.getH5BaseUrl() + path) + "&width=750&height=1000");
        settle();
        return (WebViewDialog) page.getSupportFragmentManager().findFragmentByTag("webViewDialog");
    }

    /** The page's tap on a link, as the WebView hands it to its client. */
    public static boolean tap(WebView view, String link) {
        // It hands the link to whatever client the view has, so the same helper serves the
        // activity's page and the dialog's page.
        return Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    private static WebView web(WebViewDialog dialog) {
        // The dialog's WebView is searched under root_fl in the dialog window.
        return (WebView) find(dialog.getDialog().findViewById(R.id.root_fl), v -> v instanceof WebView);
    }

    @Test
    public void halfViewLinkOpensThePageWithItsBridges() {
        WebViewDialog dialog = openHalfView("/views/game.html");
        assertTrue(dialog.getDialog().isShowing());
        ShadowWebView web = Shadows.shadowOf(web(dialog));
        String url = web.getLastLoadedUrl();
        // The loaded URL is the linked page with uid first, the token after it, and the width and
        // height last.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/views/game.html?uid=2001&")
                && url.contains("&token=token-20") && url.endsWith("&width=750&height=1000"));
        JsAndroid android = (JsAndroid) web.getJavascriptInterface("JsAndroid");
        JsBridge bridge = (JsBridge) web.getJavascriptInterface("JsBridge");
        assertEquals("token-2001", android.getToken());
        assertEquals("2001", bridge.getUid());
        bridge.recharge();
        // A recharge from the dialog's bridge starts the wallet from the underlying activity.
        assertEquals(WalletActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(tap(web(dialog), "ttlive://charge"));
        assertEquals(WalletActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // quit() through the dialog's JsAndroid removes only the dialog fragment, so the page
        // activity keeps running.
        android.quit();
        settle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("webViewDialog"));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void aPageThatFailsShowsTheErrorAndItsTipReloads() {
        WebViewDialog dialog = openHalfView("/views/missing.html");
        WebView view = web(dialog);
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // The page went on to a second step before it failed: the tip reloads that step.
        String url = Shadows.shadowOf(view).getLastLoadedUrl() + "#step2";
        // The callbacks arrive in the order a WebView gives them: started, error, finished.
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(view, url);
        View error = dialog.getDialog().findViewById(R.id.error_v);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(texts(error).toString().contains(page.getString(R.string.network_unavailable)));
        find(error, v -> v.hasOnClickListeners()).performClick();
        // Clicking the tip reloads the failed URL, including its fragment.
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());
        // A finish with no error in between hides the error view again.
        client.onPageFinished(view, url);
        assertEquals(View.GONE, error.getVisibility());
    }
}
