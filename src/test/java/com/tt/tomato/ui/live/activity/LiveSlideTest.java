/*
 * Tests sliding between the rooms of a list in LivePlayActivity. Each test posts a sticky list of
 * two anchors, Mia and then Leo, opens Mia's room with one /live/entry answer, and checks the
 * entry and exit requests sent as the screen moves on: by an upward swipe, or by itself when an
 * entry is refused. The slide stops at the end of the list.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveSlideTest extends AppTest {

    /**
     * Leo is uid 1002 in live 5002, the second and last room of the list.
     */
    private static final String LEO = "{\"user\":{\"uid\":1002,\"name\":\"Leo\",\"level\":8},"
            + "\"live\":{\"lid\":5002,\"audienceCount\":64,\"coverUrl\":\"\",\"title\":\"Morning chat\",\"liveUid\":1002}}";

    /** Opens the first room of the list [Mia, Leo], as a list page does. */
    private static LivePlayActivity openList(String entryAnswer) {
        signIn("ana");
        backend.give("/live/entry", entryAnswer);
        Anchor mia = LivePlayActivityTest.anchor(LivePlayActivityTest.MIA);
        // Posted sticky, so the activity receives the list even though it registers with EventBus
        // only after the post.
        EventBus.getDefault().postSticky(new ArrayList<>(Arrays.asList(mia, LivePlayActivityTest.anchor(LEO))));
        return start(LivePlayActivity.class, LivePlayActivity.createIntent(RuntimeEnvironment.getApplication(), 0, mia));
    }

    /**
     * Sends DOWN at y 500, MOVE to y 300 and UP at y 100 over 100 ms, a 400 px upward drag, then
     * runs 500 ms of main-looper time and settles.
     */
    static void swipeUp(LivePlayActivity room) {
        View slide = room.findViewById(R.id.live_play_lsv_slide);
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
    }

    private static long entries() {
        // Counts the /live/entry requests made so far.
        return backend.requests("/live/entry").size();
    }

    @Test
    public void swipingUpLeavesTheRoomAndEntersTheNextOfTheList() {
        // Mia's room is live 5001 in the entry answer.
        LivePlayActivity room = openList("{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"audienceCount\":128,\"liveUid\":1001},\"detail\":{}}}}");
        assertTrue(sent("/live/entry").contains("5001"));
        swipeUp(room);
        assertTrue(sent("/live/exit").contains("5001"));
        waitFor(() -> sent("/live/entry").contains("5002"));
        waitFor(() -> texts(room.getWindow().getDecorView()).contains("Leo"));

        // Leo is the last of the list: another swipe up enters nothing.
        long asked = entries();
        swipeUp(room);
        // An equal count before and after the swipe means the swipe on the last room made no new
        // entry request.
        assertEquals(asked, entries());
    }

    @Test
    public void aRefusedRoomOfAListGoesOnToTheNextAndTheLastClosesTheScreen() {
        // The same refusal answers every /live/entry, so 5001 is refused, the list moves on to
        // 5002, that is refused too, and with no room left the screen finishes.
        LivePlayActivity room = openList("{\"code\":\"F_FORBIDDEN\",\"message\":\"No entry\"}");
        waitFor(() -> sent("/live/entry").contains("5002"));
        waitFor(room::isFinishing);
    }
}
