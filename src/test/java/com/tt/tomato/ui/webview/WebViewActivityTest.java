package com.tt.tomato.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.js.JsAndroid;
import com.tt.tomato.ui.js.JsBridge;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.store.StoreActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class WebViewActivityTest extends AppTest {

    private static WebViewActivity page(String path) {
        signIn("ana");
        return start(WebViewActivity.class, WebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
                BaseUrlManager.getH5BaseUrl() + path, "Tasks", false, false));
    }

    private static ShadowWebView web(WebViewActivity page) {
        // The WebView is created by the activity inside container_fl rather than declared with an
        // id, so it is searched by type.
        return Shadows.shadowOf((WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView));
    }

    /** The page's tap on a link, as the WebView hands it to the app. */
    private static boolean tap(WebViewActivity page, String link) {
        WebView view = (WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView);
        // Returning true means the app took the link and the WebView will not load it. Returning
        // false lets the WebView load it in place.
        return web(page).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            // The request is a main-frame GET with a user gesture and no headers, as for a plain
            // tap.
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    private static String started(Activity activity) {
        Intent next = nextStarted(activity);
        // Gives null when nothing was started, otherwise the class name of the started screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pageLoadsUnderTheH5BaseAndReachesTheAppThroughItsBridges() {
        WebViewActivity page = page("/task-center/index.html");
        assertEquals(backend.baseUrl() + "/task-center/index.html", web(page).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("Tasks"));
        JsAndroid android = (JsAndroid) web(page).getJavascriptInterface("JsAndroid");
        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface("JsBridge");
        // The signed-in user Ana is uid 2001 with token "token-2001", and the two interfaces hand
        // those values to the page.
        assertEquals("token-2001", android.getToken());
        assertEquals("2001", bridge.getUid());
        // A message of type "tips" shows its content as a toast.
        android.postMessage("{\"type\":\"tips\",\"content\":\"Reward claimed\"}");
        assertEquals("Reward claimed", ShadowToast.getTextOfLatestToast());
        bridge.recharge();
        assertEquals(WalletActivity.class.getName(), started(page));
        // onRoutePage takes a class name and a params object, and each param arrives as a string
        // extra on the started screen.
        android.onRoutePage("{\"activity\":\"" + PersonalInfoActivity.class.getName() + "\",\"params\":{\"from\":\"h5\"}}");
        Intent route = nextStarted(page);
        assertEquals(PersonalInfoActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("h5", route.getStringExtra("from"));
        // quit() closes the whole activity.
        bridge.quit();
        assertTrue(page.isFinishing());
    }

    @Test
    public void chargePageClosingHandsItsAnswerBack() {
        WebViewActivity page = page("/views/pay.html");
        JsAndroid android = (JsAndroid) web(page).getJavascriptInterface("JsAndroid");
        // A message of type "chargeClose()" finishes the page with RESULT_OK, so the screen that
        // opened it gets an answer.
        android.postMessage("{\"type\":\"chargeClose()\",\"content\":\"paid\"}");
        settle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void appLinksInThePageOpenTheirScreens() {
        WebViewActivity page = page("/views/list.html");
        assertTrue(tap(page, "ttlive://charge"));
        assertEquals(WalletActivity.class.getName(), started(page));
        assertTrue(tap(page, "ttlive://profile?tid=4001"));
        Intent profile = nextStarted(page);
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The target URL is encoded so that its own query does not break the link's parameters.
        // The title comes back as the "title" extra.
        assertTrue(tap(page, "ttlive://webview?url=" + Uri.encode(backend.baseUrl() + "/views/rank.html") + "&title=Rank"));
        Intent web = nextStarted(page);
        assertEquals("Rank", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        // The opened page gets uid=2001 as its first query parameter and the token after it. Only
        // the token's prefix is checked.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/views/rank.html?uid=2001") && url.contains("&token=token-20"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        WebViewActivity page = page("/views/list.html");
        // A link under the page's own base stays in the WebView (false). A link to another host is
        // taken (true) and handed to the system as ACTION_VIEW, with the link as its data.
        assertFalse(tap(page, backend.baseUrl() + "/views/rank.html"));
        assertTrue(tap(page, "https://news.test/story"));
        Intent outside = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.test/story", outside.getDataString());
    }

    @Test
    public void aStoreLinkWithoutATypeOpensTheStore() {
        WebViewActivity page = page("/views/list.html");
        // A store link with only mine=false and no type still opens StoreActivity.
        assertTrue(tap(page, "ttlive://store?mine=false"));
        assertEquals(StoreActivity.class.getName(), started(page));
    }

    @Test
    public void badOrUnknownLinksOpenNothing() {
        WebViewActivity page = page("/views/list.html");
        // A tid that is not a number and an unknown ttlive path are both dropped, so no screen
        // starts. The return values are left unchecked.
        tap(page, "ttlive://profile?tid=abc");
        tap(page, "ttlive://nowhere");
        assertNull(nextStarted(page));
    }

    @Test
    public void aPhotoPickTheUserDeniesAnswersThePage() {
        WebViewActivity page = page("/help_feedback/feedback.html");
        WebView view = (WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView);
        boolean[] answered = {false};
        // The callback records whether the page was answered with null, meaning no files. The
        // chooser parameters are passed as null.
        web(page).getWebChromeClient().onShowFileChooser(view, picked -> answered[0] = picked == null, null);
        // The app asks for photo access and the user says no.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        // Each permission the page asked for is marked denied, and the answer goes back with the
        // same request code.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(answered[0]);
    }
}
