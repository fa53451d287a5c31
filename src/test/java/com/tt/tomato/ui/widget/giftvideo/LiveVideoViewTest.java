/*
 * Plays gift animations end to end over MQTT, using the broker that BrokerTest provides. enterRoom
 * points IM at that broker, serves the gift files from the backend, starts IMClient and waits for
 * its subscriptions. It then subscribes the room's live topic, connects a second MqttClient as the
 * server and builds Mia's room. Gifts are JSON passed through SecurityUtil.ae and published on the
 * LiveBroadcastTopic for 1001. The first gift of a test is retained so it still reaches the room
 * after the room starts listening. The Choreographer is paused, so frames follow the looper clock
 * that playUntil moves on in 50 ms steps. The tests cover the gift bar, the SVGA and MP4 players
 * taking turns, files that fail or are still pictures, and combo counts.
 */
package com.tt.tomato.ui.widget.giftvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveVideoViewTest extends BrokerTest {

    private MqttClient server;
    private ActivityController<LivePlayActivity> room;

    @After
    public void dropRetained() throws Exception {
        // An empty retained payload clears the broker's retained message on the topic, so the next
        // test does not receive this test's first gift.
        server.publish(new LiveBroadcastTopic(1001).topicName(), new byte[0], 1, true);
        server.disconnect();
        // The room leaves, so that it hears no gifts of the next test.
        room.pause().stop().destroy();
    }

    /** Ana in Mia's room, signed in to IM, with the server's client ready to publish there. */
    private LivePlayActivity enterRoom() throws Exception {
        signIn("ana");
        // The IM address the app asks for is the test broker's.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        backend.give("/res/rose.svga", root("src/test/resources/data/gift/rose.svga"));
        backend.give("/res/castle.mp4", root("src/test/resources/data/gift/castle.mp4"));
        backend.give("/res/broken.svga", root("src/test/resources/data/gift/broken.svga"));
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // The live topic is subscribed before the server publishes, so unretained gifts that
        // follow are not missed.
        TopicSubscriber.subscribeLive(1001);
        server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        room = Robolectric.buildActivity(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA))).setup();
        settle();
        // From now on frames come with the room's clock, so that a movie plays for its length.
        ShadowChoreographer.setPaused(true);
        return room.get();
    }

    /** Publishes gifts on the room's topic as one retained batch, so they arrive once the room listens. */
    private void publishGift(LivePlayActivity room, long gid, String sender, String field, String file, boolean retained) throws Exception {
        // The msgId joins gid and file, so each publish is a distinct message. The luck value is
        // 120 only for gid 7, and the sender uid is 1000 plus gid, for example 1007 for gid 7. The
        // field argument names the key that carries the file URL: svgaUrl, mp4Url or webpUrl.
        String json = "{\"msgId\":\"g-" + gid + file + "\",\"payloadType\":\"LIVE_USER_GIFT\",\"time\":1,\"liveUid\":1001,"
                + "\"payload\":{\"gid\":" + gid + ",\"count\":1,\"loopCount\":1,\"luck\":" + (gid == 7 ? 120 : 0) + ",\"iconUrl\":\"\",\"" + field + "\":\""
                + backend.baseUrl() + "/res/" + file + "\",\"user\":{\"uid\":" + (1000 + gid) + ",\"name\":\"" + sender + "\"}}}";
        publish(room, json, retained);
    }

    private void publish(LivePlayActivity room, String json, boolean retained) throws Exception {
        // Gifts go out at QoS 1, after SecurityUtil.ae has run on the JSON with the room as its
        // context.
        server.publish(new LiveBroadcastTopic(1001).topicName(), SecurityUtil.ae(room, json).getBytes(), 1, retained);
    }

    /** Leo's Rose, the {@code loop}th of one combo; it has no animation file. */
    private static String combo(int loop) {
        // Every combo message comes from the same sender (uid 1007) with the same gift 7. Only
        // loopCount and msgId change.
        return "{\"msgId\":\"c-" + loop + "\",\"payloadType\":\"LIVE_USER_GIFT\",\"time\":1,\"liveUid\":1001,\"payload\":{\"gid\":7,"
                + "\"count\":1,\"loopCount\":" + loop + ",\"iconUrl\":\"\",\"user\":{\"uid\":1007,\"name\":\"Leo\"}}}";
    }

    /** Runs the room's clock on until {@code done} holds. */
    private static void playUntil(BooleanSupplier done) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static <T extends View> T player(LiveVideoView video, Class<T> type) {
        // Gives null when the player of that type is absent, since casting null yields null.
        return type.cast(find(video, type::isInstance));
    }

    @Test
    public void giftsArrivingOverImShowInTheGiftBarAndPlayInTurn() throws Exception {
        LivePlayActivity room = enterRoom();
        LiveVideoView video = room.findViewById(R.id.live_video);
        View bar = room.findViewById(R.id.live_rd_gift);
        publishGift(room, 7, "Leo", "svgaUrl", "rose.svga", true);
        playUntil(() -> texts(bar).contains("Leo") && player(video, GiftSvgaImageView.class) != null
                && player(video, GiftSvgaImageView.class).isAnimating());
        GiftSvgaImageView svga = player(video, GiftSvgaImageView.class);
        assertEquals(View.VISIBLE, svga.getVisibility());
        // rose.svga holds 10 frames, and the file is fetched once.
        assertEquals(10, ((SVGADrawable) svga.getDrawable()).getVideoItem().getFrames());
        assertEquals(1, backend.requests("/res/rose.svga").size());
        // Rose won 120 times its price: the gift bar's row plays the count effect.
        assertTrue(((SVGAImageView) room.findViewById(R.id.live_siv_times1)).isAnimating()
                || ((SVGAImageView) room.findViewById(R.id.live_siv_times2)).isAnimating()
                || ((SVGAImageView) room.findViewById(R.id.live_siv_times3)).isAnimating());

        publishGift(room, 8, "Zoe", "mp4Url", "castle.mp4", false);
        playUntil(() -> texts(bar).contains("Zoe"));
        // The MP4 waits in the queue until the SVGA's ten frames at 20 fps have played.
        assertTrue(svga.isAnimating());
        playUntil(() -> player(video, Mp4GiftView.class) != null && player(video, Mp4GiftView.class).getVisibility() == View.VISIBLE);
        // The SVGA player is removed once the MP4 player shows.
        assertEquals(null, player(video, GiftSvgaImageView.class));
        Mp4GiftView mp4 = player(video, Mp4GiftView.class);
        playUntil(() -> mp4.getVisibility() == View.GONE);
        // The MP4 is fetched once and its player hides when done.
        assertEquals(1, backend.requests("/res/castle.mp4").size());
    }

    @Test
    public void aGiftWhoseFileIsNoMovieOrIsMissingIsSkippedAndTheNextPlays() throws Exception {
        LivePlayActivity room = enterRoom();
        LiveVideoView video = room.findViewById(R.id.live_video);
        // broken.svga is served but holds no movie. missing.svga is never stubbed. Rose follows
        // them.
        publishGift(room, 9, "Leo", "svgaUrl", "broken.svga", true);
        publishGift(room, 10, "Leo", "svgaUrl", "missing.svga", false);
        publishGift(room, 7, "Leo", "svgaUrl", "rose.svga", false);
        playUntil(() -> player(video, GiftSvgaImageView.class) != null && player(video, GiftSvgaImageView.class).isAnimating());
        // Each failing file is asked for exactly once before the queue moves on to Rose.
        assertEquals(1, backend.requests("/res/broken.svga").size());
        assertEquals(1, backend.requests("/res/missing.svga").size());
    }

    @Test
    public void aGiftWhoseWebpIsAStillPictureShowsAndTheNextPlays() throws Exception {
        LivePlayActivity room = enterRoom();
        LiveVideoView video = room.findViewById(R.id.live_video);
        backend.give("/res/still.webp", root("src/test/resources/data/gift/still.webp"));
        // lily.svga is served with rose's bytes, so the second gift has a playable movie.
        backend.give("/res/lily.svga", root("src/test/resources/data/gift/rose.svga"));
        publishGift(room, 11, "Leo", "webpUrl", "still.webp", true);
        publishGift(room, 12, "Leo", "svgaUrl", "lily.svga", false);
        playUntil(() -> player(video, GiftSvgaImageView.class) != null && player(video, GiftSvgaImageView.class).isAnimating());
        assertTrue(backend.requests("/res/still.webp").size() > 0);
    }

    @Test
    public void aSendersRepeatedGiftCountsUpInItsOneRow() throws Exception {
        LivePlayActivity room = enterRoom();
        View bar = room.findViewById(R.id.live_rd_gift);
        // The first combo is retained and waits for the room. The later ones go out live once
        // Leo's row is shown.
        publish(room, combo(1), true);
        playUntil(() -> texts(bar).contains("Leo"));
        publish(room, combo(2), false);
        publish(room, combo(5), false);
        playUntil(() -> texts(bar).contains("5"));
        // Leo's name appears exactly once, so counts 2 and 5 updated the same row rather than
        // adding new ones.
        assertEquals(1, Collections.frequency(texts(bar), "Leo"));
    }
}
