package com.tt.tomato.ui.live.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import host.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class LivePushActivityTest extends AppTest {

    /** The live button of the main screen: /live/prepare, then the push screen with its data. */
    @Test
    public void liveButtonPreparesAndOpensPushScreen() {
        signIn("ana");
        backend.give("/live/prepare", read("data/live/prepare.json"));
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = start(MainActivity.class);
        // the deferred startup tasks (AgoraTask among them) start 3 s after launch
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> com.tt.tomato.rte.RteEngine.getInstance().isEngineCreated());
        View icon = main.findViewById(R.id.main_iv_live);
        Rect r = new Rect();
        icon.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        View nav = icon;
        while (!(nav instanceof com.tt.tomato.ui.widget.main.HomeBottomNavigator)) nav = (View) nav.getParent();
        ((ViewGroup) nav.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        sent("/live/prepare");
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent push = nextStarted(main);
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        LivePushActivity activity = start(LivePushActivity.class, push);
        assertTrue(!activity.isFinishing());
        assertEquals("Ana live", activity.getLivePrepare().getTitle());
    }

    static String read(String resource) {
        try (java.io.InputStream in = LivePushActivityTest.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
