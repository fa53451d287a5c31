/*
 * Tests the anchor's push screen under Robolectric on a fixed 360dp by 640dp screen with native
 * graphics. Most tests put the anchor live through openSettings and goLive from
 * LiveSettingFragmentTest, give the backend its answers, act on views or the activity's lifecycle,
 * and then check the requests sent, the texts shown, the static liveActive flag, or the last frame
 * pushed to the RtcEngine. The first test instead reaches the push screen from the main screen's
 * live button. The @After hook leaves the push screen after every test, so the static live state
 * does not carry into the next test.
 */
package com.tt.tomato.ui.live.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest;
import com.tt.tomato.ui.live.fragment.livefinish.HostLiveFinishFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.channel;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.clickText;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.fragment;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.dialog;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.goLive;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
// native graphics: the placeholder image is scaled and read back as pixels
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LivePushActivityTest extends AppTest {

    /** The anchor leaves the push screen, which leaves the channel. */
    @org.junit.After
    public void leave() {
        // JUnit runs this after every test, failing ones included, so a live left on by one test
        // cannot leak into the next through static state.
        LiveSettingFragmentTest.leavePush();
    }

    /** The live button of the main screen: /live/prepare, then the push screen with its data. */
    @Test
    public void liveButtonPreparesAndOpensPushScreen() {
        signIn("ana");
        backend.give("/live/prepare", read("data/live/prepare.json"));
        // Camera and microphone are granted on the application before the main screen starts, so
        // the test never has to answer a permission prompt.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = start(MainActivity.class);
        // the deferred startup tasks (AgoraTask among them) start 3 s after launch
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The tap must wait until the deferred startup has created the engine, because the 3.5 s
        // idle above only starts those tasks.
        waitFor(() -> com.tt.tomato.rte.RteEngine.getInstance().isEngineCreated());
        View icon = main.findViewById(R.id.main_iv_live);
        Rect r = new Rect();
        icon.getGlobalVisibleRect(r);
        // The same uptime is used for both the down time and the event time of the single
        // ACTION_DOWN below. No UP event follows.
        long t = SystemClock.uptimeMillis();
        // Climbs parent by parent from the icon to the enclosing HomeBottomNavigator. If none is
        // found, the cast fails once the climb reaches the non-View view root.
        View nav = icon;
        while (!(nav instanceof com.tt.tomato.ui.widget.main.HomeBottomNavigator)) nav = (View) nav.getParent();
        ((ViewGroup) nav.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The tap's /live/prepare request is read back before the next started activity is looked
        // for.
        sent("/live/prepare");
        // Robolectric records startActivity instead of launching the activity, so the test waits
        // for the record and starts LivePushActivity itself with that same intent.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent push = nextStarted(main);
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        LivePushActivity activity = start(LivePushActivity.class, push);
        assertTrue(!activity.isFinishing());
        // The title comes from data/live/prepare.json, read through read() below.
        assertEquals("Ana live", activity.getLivePrepare().getTitle());
    }

    /** The close button, its confirm, /live/off and the anchor's finish screen with the live's figures. */
    @Test
    public void closeEndsTheLiveAndShowsItsFigures() {
        LivePushActivity push = openSettings();
        goLive(push);
        backend.give("/live/off", read("data/live/off.json"));
        // The rank answer holds one sender, Bob (uid 1001), with a count of 900.
        backend.give("/gift/list/send/rank/in/bean/after/live", "{\"code\":\"S_OK\",\"data\":[{\"count\":900,"
                + "\"user\":{\"uid\":1001,\"name\":\"Bob\"},\"relation\":{\"follow\":false}}]}");
        push.findViewById(R.id.live_container_iv_close).performClick();
        // Lets the click's confirm dialog be shown before its OK button is looked up by its text.
        settle();
        clickText(dialog(push, "liveOffConfirmDialog"), push.getString(android.R.string.ok));
        // 3001 is the live id that goLive put the anchor in, and the /live/off body must name it.
        assertTrue(sent("/live/off").contains("3001"));
        sent("/gift/list/send/rank/in/bean/after/live");
        settle();
        Fragment finish = fragment(push.getSupportFragmentManager().getFragments(), HostLiveFinishFragment.class);
        List<String> shown = texts(finish.getView());
        // Prints the finish screen's texts so that a failing run shows what was on screen.
        System.out.println("finish screen: " + shown);
        // 128, 4.5K and 7 come from data/live/off.json and Bob from the rank answer. The failure
        // message is the whole list of texts.
        assertTrue(shown.toString(), shown.contains("128") && shown.contains("4.5K") && shown.contains("7") && shown.contains("Bob"));
        // The static flag is cleared once the finish screen is up.
        assertFalse(LivePushActivity.liveActive);
    }
    /** Once live, the anchor's camera frames reach the engine. */
    @Test
    public void cameraFramesReachTheEngineWhileLive() {
        LivePushActivity push = openSettings();
        goLive(push);
        // 24 bytes is one 4x4 NV21 frame: 16 luma bytes plus 8 bytes of interleaved chroma
        // (4*4*3/2).
        byte[] nv21 = new byte[24];
        assertTrue(io.agora.capture.video.camera.CameraVideoManager.deliverFrame(nv21, 4, 4));
        io.agora.base.VideoFrame frame = io.agora.rtc2.RtcEngine.current().getLastPushedFrame();
        assertNotNull(frame);
        // assertSame checks that the very array given to the camera manager is inside the engine's
        // NV21Buffer.
        assertSame(nv21, ((io.agora.base.NV21Buffer) frame.getBuffer()).getData());
    }

    /** While the anchor's screen is stopped, the placeholder image reaches the engine in place of the camera. */
    @Test
    public void placeholderFramesReachTheEngineWhileStopped() {
        LivePushActivity push = openSettings();
        goLive(push);
        io.agora.rtc2.RtcEngine engine = io.agora.rtc2.RtcEngine.current();
        // The last frame is kept by reference, so the wait below ends on the first frame object
        // pushed after the stop.
        io.agora.base.VideoFrame before = engine.getLastPushedFrame();
        // Drives only the stop callback on the activity, which leaves it stopped without finishing
        // it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(push);
        waitFor(() -> engine.getLastPushedFrame() != before);
        // An I420 buffer, unlike the camera path's NV21Buffer, marks the frame as the placeholder
        // image.
        assertTrue(engine.getLastPushedFrame().getBuffer() instanceof io.agora.base.JavaI420Buffer);
    }

    /** A refused /live/off keeps the live going. */
    @Test
    public void refusedLiveOffKeepsTheLive() {
        LivePushActivity push = openSettings();
        goLive(push);
        // E_SYSTEM in place of S_OK makes the backend refuse the off request.
        backend.give("/live/off", "{\"code\":\"E_SYSTEM\"}");
        push.findViewById(R.id.live_container_iv_close).performClick();
        settle();
        clickText(dialog(push, "liveOffConfirmDialog"), push.getString(android.R.string.ok));
        sent("/live/off");
        settle();
        assertTrue(LivePushActivity.liveActive);
        // The anchor is still in channel ch2001, and no finish screen was added.
        assertEquals("ch2001", channel());
        assertNull(fragment(push.getSupportFragmentManager().getFragments(), HostLiveFinishFragment.class));
    }

    /** Every 10 s of a live the face check reports whether the renderer tracks a face. */
    @Test
    public void faceCheckReportsTheTrackedFace() {
        LivePushActivity push = openSettings();
        goLive(push);
        // Advancing the main looper 10 s fires the first face report, sent before any face is
        // tracked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(sent("/live/faceRecognition").contains("\"hasFace\":false"));
        // the renderer tracks one face
        push.onTrackingStatusChanged(1, 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        // Two reports exist once the second 10 s step has run, and the next line checks the later
        // one, made after the tracking change.
        waitFor(() -> backend.requests("/live/faceRecognition").size() == 2);
        assertTrue(sent("/live/faceRecognition").contains("\"hasFace\":true"));
    }

    /** A viewer's card opened from the viewers list asks for him in this live. */
    @Test
    public void aViewersCardFromTheViewersListIsOfThisLive() {
        LivePushActivity push = openSettings();
        goLive(push);
        // The viewers list answer holds one viewer, Leo, with uid 1002.
        backend.give("/live/audiences", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1002,\"name\":\"Leo\"},\"relation\":{}}]}");
        push.findViewById(R.id.live_tv_audience).performClick();
        settle();
        View list = dialog(push, "audienceDialog");
        waitFor(() -> texts(list).contains("Leo"));
        backend.give("/live/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1002,\"name\":\"Leo\"},\"detail\":{},\"relation\":{}}}");
        // Clicks the first avatar found in the list dialog, which is Leo's.
        find(list, v -> v.getId() == R.id.item_audience_av_avatar).performClick();
        String asked = sent("/live/user/get");
        // lid 3001 is the current live and tid 1002 is Leo's uid.
        assertTrue(asked, asked.contains("\"lid\":3001") && asked.contains("\"tid\":1002"));
    }

    /**
     * Loads a classpath resource as UTF-8 text. A missing resource gives a null stream and a
     * NullPointerException on the read, and an IOException is rethrown unchecked. Other tests in
     * the package use it too.
     */
    static String read(String resource) {
        try (java.io.InputStream in = LivePushActivityTest.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
