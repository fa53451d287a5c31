/*
 * Checks the floating small window that keeps a live room going after the viewer minimizes it.
 * minimize opens a room over the main screen, chooses the small-window option in the close dialog
 * and destroys the room activity. startedService then finds the LiveFloatingService intent among
 * the services the app started. The tests with overlay permission build that service under
 * Robolectric from the intent, drive it and destroy it. Together they cover the heartbeat and the
 * return tap, a missing overlay permission, a tap with no screen open, and a guest acceptance or
 * refusal that arrives on the event bus.
 */
package com.tt.tomato.ui.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;

import org.greenrobot.eventbus.EventBus;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveFloatingServiceTest extends AppTest {

    /** From the main screen into Mia's room, then close, and pick the small window in the dialog. */
    private static LivePlayActivity minimize(MainActivity[] main) {
        signIn("ana");
        // The entry gives live 5001, hosted by uid 1001, with 128 viewers; the exit and heartbeat
        // checks later look for these ids.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"audienceCount\":128,\"liveUid\":1001},"
                + "\"detail\":{\"startTime\":1}},\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        // The main screen goes into the caller's one-slot array, so the caller can read what it
        // starts after the window tap.
        main[0] = start(MainActivity.class);
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA))).setup();
        LivePlayActivity activity = room.get();
        sent("/live/entry");
        settle();
        activity.findViewById(R.id.live_container_iv_close).performClick();
        settle();
        // The close dialog is found by its fragment tag "livePlayCloseDialog".
        DialogFragment ask = LivePlayActivityTest.findDialog(activity, "livePlayCloseDialog");
        // ll_float is the small-window choice in that dialog.
        ask.getDialog().findViewById(R.id.ll_float).performClick();
        settle();
        assertTrue(activity.isFinishing());
        // The room is finishing after the choice; the controller then takes it through pause, stop
        // and destroy.
        room.pause().stop().destroy();
        settle();
        return activity;
    }

    /**
     * Drains the queue of started services and skips every other component. It returns the first
     * intent aimed at LiveFloatingService, or null when the queue runs out; skipped intents are
     * lost to later calls.
     */
    private static Intent startedService() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() != null && LiveFloatingService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void aMinimizedRoomStaysInTheSmallWindowAndATapReturnsToIt() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity[] main = new MainActivity[1];
        // Counts taken before the room opens, so the later checks compare only against this test's
        // requests.
        int exits = backend.requests("/live/exit").size();
        minimize(main);
        Intent intent = startedService();
        int beats = backend.requests("/audience/hb").size();
        // Builds the service from the minimize intent and runs onStartCommand with flags 0 and
        // start id 1.
        ServiceController<LiveFloatingService> service = Robolectric.buildService(LiveFloatingService.class, intent).create().startCommand(0, 1);
        settle();
        // The room is kept: no exit is sent while the small window shows.
        assertEquals(exits, backend.requests("/live/exit").size());
        // ...and the watch heartbeat goes on from the window.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return backend.requests("/audience/hb").size() > beats;
        });
        // The heartbeat names host uid 1001.
        assertTrue(sent("/audience/hb").contains("1001"));
        WindowManager windows = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views added through the service's window manager; the last one is
        // taken as the small window.
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        View small = shown.get(shown.size() - 1);
        // If the check fails, its message shows the window's texts.
        assertTrue(texts(small).toString(), small.isShown());

        small.performClick();
        settle();
        // The tap restarts the room from the main screen that minimize kept.
        Intent back = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), back.getComponent().getClassName());
        // The anchor extra brings back host 1001, so the same room reopens.
        assertEquals(1001, ((com.tt.tomato.data.model.Anchor) back.getParcelableExtra("anchor")).getUserBase().getUid());
        service.destroy();
    }

    @Test
    public void withoutTheOverlayPermissionTheRoomIsLeftAndTheSettingShown() {
        ShadowSettings.setCanDrawOverlays(false);
        LivePlayActivity room = minimize(new MainActivity[1]);
        assertEquals(null, startedService());
        // Without overlay permission no service starts, the room opens the system screen for that
        // permission, and the exit for live 5001 is sent.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(room).getNextStartedActivity().getAction());
        assertTrue(sent("/live/exit").contains("5001"));
    }
    @Test
    public void aTapWithNoScreenOpenStartsTheAppAndReopensTheRoom() {
        ShadowSettings.setCanDrawOverlays(true);
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}},"
                + "\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA))).setup();
        sent("/live/entry");
        settle();
        // minimize is called on the activity directly here, with no close dialog.
        room.get().minimize();
        room.pause().stop().destroy();
        ServiceController<LiveFloatingService> service = Robolectric.buildService(LiveFloatingService.class, startedService()).create().startCommand(0, 1);
        settle();
        // The app's task is still there, with no screen in it.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        WindowManager windows = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        shown.get(shown.size() - 1).performClick();
        settle();

        // What the launcher starts: the main screen, which goes back into the room.
        MainActivity main = start(MainActivity.class);
        // The main screen goes straight back into the room.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), back.getComponent().getClassName());
        service.destroy();
    }

    /**
     * An IM payload of type LIVE_RTC_ACCEPT for host 1001 that accepts uid 2001 with video.
     */
    private static final String ACCEPT = "{\"msgId\":\"acc\",\"payloadType\":\"LIVE_RTC_ACCEPT\",\"time\":1,\"liveUid\":1001,"
            + "\"payload\":{\"head\":{\"uid\":2001,\"name\":\"Ana\",\"video\":true}}}";

    /** Minimized in Mia's live, Ana is accepted as a guest over IM: the window joins and keeps her seat with heartbeats. */
    @Test
    public void aViewerAcceptedAsAGuestInTheSmallWindowSendsGuestHeartbeats() {
        ShadowSettings.setCanDrawOverlays(true);
        minimize(new MainActivity[1]);
        ServiceController<LiveFloatingService> service = Robolectric.buildService(LiveFloatingService.class, startedService()).create().startCommand(0, 1);
        settle();
        backend.give("/live/guest/helo", "{\"code\":\"S_OK\"}");
        backend.give("/live/guest/touch", "{\"code\":\"S_OK\"}");
        // Parsed and posted on the default EventBus as a LiveMessageEvent, so the service gets it
        // without a broker.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload(ACCEPT, PayloadType.LIVE_RTC_ACCEPT)));
        // The acceptance makes the window send a guest hello for live 5001.
        assertTrue(sent("/live/guest/helo").contains("5001"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // At least two touch requests, with the looper advanced a second per poll, show that
            // the touches repeat.
            return backend.requests("/live/guest/touch").size() >= 2;
        });
        assertTrue(sent("/live/guest/touch").contains("5001"));
        service.destroy();
    }

    @Test
    public void aGuestJoinRefusedInTheSmallWindowSaysWhy() {
        ShadowSettings.setCanDrawOverlays(true);
        minimize(new MainActivity[1]);
        ServiceController<LiveFloatingService> service = Robolectric.buildService(LiveFloatingService.class, startedService()).create().startCommand(0, 1);
        settle();
        // The hello is refused with F_FORBIDDEN; its message text is expected verbatim in a toast.
        backend.give("/live/guest/helo", "{\"code\":\"F_FORBIDDEN\",\"message\":\"guest seats full\"}");
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload(ACCEPT, PayloadType.LIVE_RTC_ACCEPT)));
        sent("/live/guest/helo");
        waitFor(() -> "guest seats full".equals(ShadowToast.getTextOfLatestToast()));
        service.destroy();
    }
}
