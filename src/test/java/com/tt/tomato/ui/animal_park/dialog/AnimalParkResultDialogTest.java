/*
 * Checks how the Animal Park reacts to round results published over MQTT in a live room. Each test
 * signs in, connects the IM client to the test broker, enters the room with round 12 of version V1
 * stubbed, opens the park from its entrance and then pauses frames. publish() builds each message,
 * passes it through SecurityUtil.ae with the activity, and sends it on anchor 1001's zoo topic
 * from a separate client. The tests cover SETTLE then SETTLE_FINISH showing the result dialog with
 * the MVP, a draw without a result asking the server and showing a tip, a reloaded result page
 * stopping its rotation when the park closes, and messages for another anchor or round being
 * ignored.
 */
package com.tt.tomato.ui.animal_park.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.animal_park.AnimalParkTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkResultFragment;
import com.tt.tomato.ui.animal_park.fragment.BaseAnimalParkResultFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.BrokerTest;

/** The round's result arriving on the zoo IM topic, in a live room with the Animal Park open. */
@Config(qualifiers = "w360dp-h640dp")
public class AnimalParkResultDialogTest extends BrokerTest {

    @After
    public void unpauseFrames() {
        // Undoes the frame pause set in openPark, so it does not carry into the next test.
        ShadowChoreographer.setPaused(false);
    }

    /** Enters Mia's room with round 12 running and opens the Animal Park from its entrance. */
    private static LivePlayActivity openPark() {
        signIn("ana");
        // The IM URL endpoint is stubbed with the broker's URL before IMClient.init, so the client
        // connects to the test broker.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // liveUid 1001 is the anchor whose topic publish() always uses.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        // The running round reported by entry/init is what the visible entrance asserted below
        // depends on.
        backend.give("/cgi/zoo/entry/init", "{\"code\":\"S_OK\",\"data\":{\"status\":\"GIFT\",\"roundNum\":12,\"version\":\"V1\",\"dateStr\":\"20240105\",\"sendTime\":0,\"endTime\":30000}}");
        backend.give("/cgi/zoo/getRoundInfo", "{\"code\":\"S_OK\",\"data\":{\"status\":\"GIFT\",\"roundNum\":12,\"version\":\"V1\","
                + "\"dateStr\":\"20240105\",\"remainingTime\":30,\"giftInfos\":[{\"giftCode\":3,\"price\":10,\"multiple\":5,\"imgUrl\":\"\"}]}}");
        backend.give("/cgi/zoo/getRoundOtherInfo", "{\"code\":\"S_OK\",\"data\":{\"balance\":500}}");
        backend.give("/cgi/zoo/getLastRoundRewardInfo", "{\"code\":\"S_OK\",\"data\":{\"rewardInfos\":[]}}");
        backend.give("/cgi/zoo/getSimpleHistory", "{\"code\":\"S_OK\",\"data\":[]}");
        // ana bet twice on animal 3 this round
        backend.give("/cgi/zoo/getLotteryInfo", "{\"code\":\"S_OK\",\"data\":{\"lotterySimplyInfos\":[{\"lotteryGiftCode\":3,\"price\":10,"
                + "\"multiple\":5,\"sendCount\":2,\"imgUrl\":\"\"}],\"lotteryZuHeInfos\":[]}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        // Requiring the entry/init request first makes sure the entrance's state comes from that
        // stub.
        sent("/cgi/zoo/entry/init");
        settle();
        View entrance = room.findViewById(R.id.fl_crazy_zoo_container);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        entrance.performClick();
        settle();
        // The park's endless animations would let every idle run ten seconds of frames; the
        // clock moves only as the test says from here.
        ShadowChoreographer.setPaused(true);
        // The win plays res/raw/crazy_zoo_result; Robolectric's player plays what it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return room;
    }

    private static void publish(LivePlayActivity room, long anchorUid, String status, String more) throws Exception {
        // Defaults to round 12, the round every stub describes.
        publish(room, anchorUid, 12, status, more);
    }

    private static void publish(LivePlayActivity room, long anchorUid, int round, String status, String more) throws Exception {
        // A separate MQTT client with in-memory persistence plays the server; it connects and
        // disconnects for each message.
        MqttClient server = new MqttClient(broker.url(), "zoo-server", new MemoryPersistence());
        server.connect();
        // The extra text in more is appended right after dateStr, so any non-empty value must
        // begin with a comma, as the SETTLE_FINISH call's does.
        String message = "{\"msgId\":\"z-" + status + more.hashCode() + "\",\"payloadType\":\"LIVE_GAME_STATUS_ZOO\",\"time\":1,\"liveUid\":" + anchorUid
                + ",\"payload\":{\"status\":\"" + status + "\",\"roundNum\":" + round + ",\"version\":\"V1\",\"dateStr\":\"20240105\"" + more + "}}";
        // The topic is always anchor 1001's whatever anchorUid is, so the other-room case differs
        // only by liveUid inside the payload; QoS is 1 and the message is not retained.
        server.publish(new AnimalParkTopic(1001).topicName(), SecurityUtil.ae(room, message).getBytes(), 1, false);
        server.disconnect();
    }

    /**
     * Depth-first search through each fragment's child manager; it returns the first instance in
     * list order, or null when there is none.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            Fragment found = find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment resultPage(DialogFragment park) {
        // Idling 20 ms first lets queued fragment transactions run before the search.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return find(park.getChildFragmentManager().getFragments(), AnimalParkResultFragment.class);
    }

    private static AnimalParkResultDialog resultDialog(LivePlayActivity room) {
        // The result dialog is looked up from the room's fragment manager, not inside the park
        // dialog.
        return (AnimalParkResultDialog) find(room.getSupportFragmentManager().getFragments(), AnimalParkResultDialog.class);
    }

    @Test
    public void theRoundsResultOverImShowsTheWinAndTheMvp() throws Exception {
        LivePlayActivity room = openPark();
        DialogFragment park = LivePlayActivityTest.findDialog(room, "AnimalParkDialog");
        assertTrue(park.isAdded());

        publish(room, 1001, "SETTLE", "");
        waitFor(() -> resultPage(park) != null);
        // giftCode 3 matches the animal ana bet on in the stubbed lottery info, which is why the
        // win container should be visible.
        publish(room, 1001, "SETTLE_FINISH", ",\"giftCode\":3,\"multiple\":5,\"rewardUrl\":\"https://img.test/lion.png\","
                + "\"rewardUserMvp\":{\"name\":\"Ivy\",\"head\":\"\",\"reward\":900}");
        // the draw countdown (5 s), then the reveal (2 s)
        waitFor(() -> {
            // Each poll advances the paused clock half a second, so the 7 s of countdown and
            // reveal take about fourteen polls.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return resultDialog(room) != null && resultDialog(room).getDialog() != null;
        });
        View shown = resultDialog(room).getDialog().getWindow().getDecorView();
        // The dialog's texts are passed as the failure message so a missing name shows what was on
        // screen.
        assertTrue(texts(shown).toString(), texts(shown).contains("Ivy"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_win_container).getVisibility());
    }

    @Test
    public void withNoResultByTheEndOfTheDrawTheParkAsksAndSaysSo() throws Exception {
        LivePlayActivity room = openPark();
        DialogFragment park = LivePlayActivityTest.findDialog(room, "AnimalParkDialog");
        // get/now still reports round 12 settling, so the park has no result to show when the draw
        // ends.
        backend.give("/cgi/zoo/get/now", "{\"code\":\"S_OK\",\"data\":{\"status\":\"SETTLE\",\"roundNum\":12}}");
        publish(room, 1001, "SETTLE", "");
        waitFor(() -> resultPage(park) != null);
        Fragment page = resultPage(park);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return find(page.getChildFragmentManager().getFragments(), AnimalParkTipsDialog.class) != null;
        });
        // The now-request is expected to carry the round's dateStr.
        assertTrue(sent("/cgi/zoo/get/now").contains("20240105"));
        DialogFragment tips = (DialogFragment) find(page.getChildFragmentManager().getFragments(), AnimalParkTipsDialog.class);
        assertTrue(texts(tips.getDialog().getWindow().getDecorView()).contains(room.getString(R.string.crazy_zoo_no_result)));
    }

    @Test
    public void aResultPageLoadedAgainStopsRollingWhenTheParkCloses() throws Exception {
        LivePlayActivity room = openPark();
        DialogFragment park = LivePlayActivityTest.findDialog(room, "AnimalParkDialog");
        publish(room, 1001, "SETTLE", "");
        waitFor(() -> resultPage(park) != null);
        BaseAnimalParkResultFragment page = (BaseAnimalParkResultFragment) resultPage(park);
        // The rotation of this background image is the rolling that the test watches.
        View background = page.getView().findViewById(R.id.iv_result_bg);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A non-zero rotation shows the rolling has started before the page is loaded again.
            return background.getRotation() != 0f;
        });
        int before = backend.requests("/cgi/zoo/getLotteryInfo").size();
        // Calling loadData directly with the stubbed date and round should request lottery info a
        // second time.
        page.loadData("20240105", 12);
        waitFor(() -> backend.requests("/cgi/zoo/getLotteryInfo").size() > before);
        settle();
        park.dismissAllowingStateLoss();
        // One idle runs the dismissal before the reference angle is read.
        ShadowLooper.idleMainLooper();
        float angle = background.getRotation();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The angle is read after the dismissal and again after 300 ms more of clock; an unchanged
        // value means the rolling stopped.
        assertEquals(angle, background.getRotation(), 0f);
    }

    @Test
    public void aResultForAnotherRoomOrRoundIsNotShown() throws Exception {
        LivePlayActivity room = openPark();
        DialogFragment park = LivePlayActivityTest.findDialog(room, "AnimalParkDialog");
        // A message with liveUid 1009 arriving on 1001's topic, and round 13 for the right anchor,
        // should both be dropped.
        publish(room, 1009, "SETTLE", "");
        publish(room, 1001, 13, "SETTLE", "");
        // Twenty checks, each with 20 ms of looper time and 20 ms of real sleep, leave a window in
        // which no result page may appear.
        for (int i = 0; i < 20; i++) {
            assertNull(resultPage(park));
            Thread.sleep(20);
        }
        // the same room's round 12 still opens its result page
        publish(room, 1001, "SETTLE", "");
        waitFor(() -> resultPage(park) != null);
    }
}
