package com.tt.tomato.ui;

import org.robolectric.RuntimeEnvironment;
import com.tt.tomato.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ExportedActivityTest extends AppTest {

    /** The app is open on its main screen when a link from outside arrives. */
    private static MainActivity followLink(String link) {
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        // The startup's deferred tasks (the RTC engine's among them) run two seconds after the start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The link goes to the exported screen, which must finish at once and leave the work to
        // the main screen under it.
        ExportedActivity exported = start(ExportedActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertTrue(exported.isFinishing());
        return main;
    }

    @Test
    public void aLiveLinkOpensThatRoomFromTheMainScreen() {
        // The room's data is LivePlayActivityTest.MIA.
        backend.give("/main/get", "{\"code\":\"S_OK\",\"data\":" + LivePlayActivityTest.MIA + "}");
        MainActivity main = followLink("ttlive://export?roomType=live&tid=1001");
        assertTrue(sent("/main/get").contains("\"tid\":1001"));
        // The room screen starts only after the /main/get answer arrives, so the test waits for it
        // before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = nextStarted(main);
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void aLiveLinkStartsTheAppThenOpensThatRoom() throws Exception {
        signIn("ana");
        // The app is not running: screens earlier tests left are gone, and none of them listens.
        ActivityManager.getInstance().finishAll();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend.give("/main/get", "{\"code\":\"S_OK\",\"data\":" + LivePlayActivityTest.MIA + "}");
        ExportedActivity exported = start(ExportedActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ttlive://export?roomType=live&tid=1001")));
        // With no main screen running, the exported screen starts MainActivity itself. The test
        // starts that intent, so the room request must come from the new main screen.
        Intent home = nextStarted(exported);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, home);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(sent("/main/get").contains("\"tid\":1001"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LivePlayActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aLinkWithoutARoomOnlyReturnsHome() {
        // The /main/get count is taken before the link, so requests from earlier tests don't
        // affect the comparison.
        int asked = backend.requests("/main/get").size();
        MainActivity main = followLink("ttlive://export?roomType=live");
        settle();
        assertEquals(asked, backend.requests("/main/get").size());
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void aRoomTheServerDoesNotKnowOpensNothing() {
        backend.give("/main/get", "{\"code\":\"F_NOT_FOUND\"}");
        MainActivity main = followLink("ttlive://export?roomType=live&tid=1009");
        sent("/main/get");
        settle();
        // The toast must show the string resource named after the answer's error code,
        // F_NOT_FOUND.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_NOT_FOUND), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }
}
