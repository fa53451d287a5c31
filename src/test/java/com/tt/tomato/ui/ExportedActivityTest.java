package com.tt.tomato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.ui.live.activity.LivePlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ExportedActivityTest extends AppTest {

    private static final String MIA = "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1001,\"name\":\"Mia\"},"
            + "\"live\":{\"lid\":5001,\"title\":\"Evening songs\",\"liveUid\":1001}}}";

    private static ExportedActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), ExportedActivity.class);
        ExportedActivity exported = Robolectric.buildActivity(ExportedActivity.class, intent).create().get();
        settle();
        return exported;
    }

    private static Intent waitForStarted(android.app.Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(activity)) != null);
        return found[0];
    }

    @Test
    public void outsideLinkOpensTheLiveRoomOverTheRunningApp() {
        signIn("ana");
        backend.give("/main/get", MIA);
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = running.get();
        settle();
        while (nextStarted(main) != null) { }
        ExportedActivity exported = open("ttlive://export?roomType=live&tid=1001");
        assertTrue(exported.isFinishing());
        assertTrue(sent("/main/get").contains("1001"));
        assertEquals(LivePlayActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        running.pause().stop().destroy();
    }

    @Test
    public void outsideLinkStartsTheAppThenOpensTheRoom() {
        signIn("ana");
        // the app is not running: screens earlier tests left are gone
        ActivityManager.getInstance().finishAll();
        backend.give("/main/get", MIA);
        ExportedActivity exported = open("ttlive://export?roomType=live&tid=1001");
        Intent home = nextStarted(exported);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, home);
        assertTrue(sent("/main/get").contains("1001"));
        assertEquals(LivePlayActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void linkWithoutARoomOnlyOpensHome() {
        signIn("ana");
        ActivityManager.getInstance().finishAll();
        int asked = backend.requests("/main/get").size();
        ExportedActivity exported = open("ttlive://export?roomType=live");
        assertEquals(MainActivity.class.getName(), nextStarted(exported).getComponent().getClassName());
        settle();
        assertEquals(asked, backend.requests("/main/get").size());
    }
}
