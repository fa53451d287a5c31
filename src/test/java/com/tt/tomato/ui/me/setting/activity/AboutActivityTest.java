package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.tt.tomato.R;
import com.tt.tomato.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutShowsTheYearAndOpensTheH5Pages() {
        signIn("ana");
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        setting.findViewById(R.id.about_us_tv).performClick();
        AboutActivity about = start(AboutActivity.class, nextStarted(setting));
        // the year of the clock the app sees (Robolectric's, under its looper)
        assertTrue(texts(about.getWindow().getDecorView()).toString(), texts(about.getWindow().getDecorView()).toString().matches(".*Copyright: \\d{4}.*"));

        about.findViewById(R.id.user_privacy_agreement_tv).performClick();
        // All three links are served from the fake backend's base URL, so each expected address is
        // built from backend.baseUrl().
        assertEquals(backend.baseUrl() + "/privacy.html", nextStarted(about).getStringExtra("url"));
        settle();
        about.findViewById(R.id.contact_us_tv).performClick();
        assertEquals(backend.baseUrl() + "/contact.html", nextStarted(about).getStringExtra("url"));
        settle();
        about.findViewById(R.id.user_agreement_tv).performClick();
        Intent agreement = nextStarted(about);
        WebViewActivity page = start(WebViewActivity.class, agreement);
        // The WebView is looked up by type inside container_fl. Its shadow's last loaded URL shows
        // what the page really opened, not just what the intent asked for.
        WebView web = (WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView);
        assertEquals(backend.baseUrl() + "/agreement.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
