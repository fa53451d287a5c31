package com.tt.tomato.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.CheckinManager;
import com.tt.tomato.ui.webview.WebViewDialog;
import com.tt.tomato.util.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.AppTest;

/** The start's /tour/check answer on the main screen: the check-in page, once a day. */
@Config(qualifiers = "w360dp-h640dp")
public class CheckinTest extends AppTest {

    private static String answer(boolean showCheckin, boolean hadCheckin) {
        return "{\"code\":\"S_OK\",\"data\":{\"showCheckin\":" + showCheckin + ",\"checkin\":" + hadCheckin
                + ",\"checkinUrl\":\"" + backend.baseUrl() + "/views/checkin.html\",\"popoverUrl\":\"\"}}";
    }

    private ActivityController<MainActivity> controller;

    /** The app's check-in data outlives a test: a main screen left open would take the next test's answer. */
    @After
    public void closeTheMainScreen() {
        controller.pause().stop().destroy();
    }

    /** Starts the main screen and waits for the start's /tour/check answer; gives the web dialog it opened. */
    private Fragment startMain(boolean opens) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        sent("/tour/check");
        if (opens) waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("webViewDialog") != null);
        else settle();
        return main.getSupportFragmentManager().findFragmentByTag("webViewDialog");
    }

    @Test
    public void theFirstStartOfTheDayOpensTheCheckinPage() {
        backend.give("/tour/check", answer(true, false));
        signIn("ana");
        Fragment dialog = startMain(true);
        assertTrue(dialog instanceof WebViewDialog);
        String url = dialog.getArguments().getString(WebViewDialog.ARG_URL);
        assertTrue(url, url.startsWith(BaseUrlManager.getH5BaseUrl() + "/views/checkin.html?uid=2001&"));
        assertFalse(new CheckinManager().shouldShowCheckinDialog(TimeUtil.Companion.currentTime()));
    }

    @Test
    public void aSecondStartTheSameDayOpensNone() {
        backend.give("/tour/check", answer(true, false));
        signIn("ana");
        // what the day's first start left
        new CheckinManager().setHaveShowCheckinDialog(TimeUtil.Companion.currentTime());
        assertNull(startMain(false));
    }

    @Test
    public void anAnswerForAUserAlreadyCheckedInOpensNone() {
        backend.give("/tour/check", answer(true, true));
        signIn("ana");
        assertNull(startMain(false));
    }
}
