/*
 * Tests the lucky-gift float screen of a live room. Lucky-gift messages are posted on the default
 * EventBus as LiveMessageEvents, parsed from LIVE_USER_GIFT_LUCK JSON for room 1001, while Ana
 * watches Mia's room. playingFloatScreen waits until the LuckyGiftFloatScreenView is visible with
 * an EvaAnimViewV3 player inside it. The tests advance the main looper clock in 100 ms steps and
 * check three things. Queued gifts each get a fresh player in turn. The screen hides and empties
 * after the last one. A gift arriving in the gap after an effect still plays.
 */
package com.tt.tomato.ui.widget.floatscreen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.yy.yyeva.view.EvaAnimViewV3;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LuckyGiftFloatScreenViewTest extends AppTest {

    private static void luckyGift(long uid, String name) {
        // The msgId is built from the sender's uid, so two senders give two distinct messages, and
        // liveUid 1001 is the room being watched.
        String json = "{\"msgId\":\"l-" + uid + "\",\"payloadType\":\"LIVE_USER_GIFT_LUCK\",\"time\":1,\"liveUid\":1001,"
                + "\"payload\":{\"gid\":7,\"count\":1,\"luck\":500,\"user\":{\"uid\":" + uid + ",\"name\":\"" + name + "\"}}}";
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload(json, PayloadType.LIVE_USER_GIFT_LUCK)));
    }

    private static LivePlayActivity enterMiasRoom() {
        signIn("ana");
        return start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
    }

    /** The room's lucky-gift screen once it shows and plays an effect. */
    private static View playingFloatScreen(LivePlayActivity room) {
        // A one-element array lets the polling lambda hand out the view it found.
        View[] screen = new View[1];
        waitFor(() -> {
            screen[0] = find(room.getWindow().getDecorView(), v -> v instanceof LuckyGiftFloatScreenView);
            return screen[0] != null && screen[0].getVisibility() == View.VISIBLE
                    && find(screen[0], v -> v instanceof EvaAnimViewV3) != null;
        });
        return screen[0];
    }

    @Test
    public void luckyGiftsFloatAcrossTheRoomOneAfterTheOther() {
        LivePlayActivity room = enterMiasRoom();
        luckyGift(1002, "Leo");
        luckyGift(1003, "Zoe");
        View screen = playingFloatScreen(room);
        // The first player is kept so that its replacement can be detected by identity.
        View first = find(screen, v -> v instanceof EvaAnimViewV3);
        // The effect lasts two seconds; then the next gift gets a new player, then the screen goes.
        waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms, so the effect's timers run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View now = find(screen, v -> v instanceof EvaAnimViewV3);
            return now != null && now != first;
        });
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return screen.getVisibility() == View.GONE;
        });
        // After the last effect the screen holds no children.
        assertEquals(0, ((LuckyGiftFloatScreenView) screen).getChildCount());
    }

    @Test
    public void aLuckyGiftThatComesBetweenTwoEffectsIsNotCutShort() {
        LivePlayActivity room = enterMiasRoom();
        luckyGift(1002, "Leo");
        View screen = playingFloatScreen(room);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return screen.getVisibility() == View.GONE;
        });
        // Zoe's gift comes in the half-second gap after Leo's effect; it shows once the gap is over.
        luckyGift(1003, "Zoe");
        // Zoe's gift is delivered first, and then one second of clock passes to cover the gap.
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> screen.getVisibility() == View.VISIBLE && find(screen, v -> v instanceof EvaAnimViewV3) != null);
    }
}
