/*
 * Drives a signed-in viewer from the game-task screen into a voice room that holds a Ludo table,
 * then changes the table by publishing messages on the room's broadcast topic from a second MQTT
 * client. enterFromTask queues each backend answer before the tap or launch that needs it. It also
 * stores the publishing client, the activity controller and the room in static fields that table
 * and leave then use. table publishes retained messages, so a state reaches the room even when it
 * is published before the room subscribes. leave clears that retained message and destroys the
 * room, so the next test neither gets the old table nor finds the room still open. One test joins
 * a free seat; the other runs the ready, start and close cycle.
 */
package com.tt.tomato.ui.live.ludo_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.room.RoomBroadcastTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.game.GameTaskActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.BrokerTest;

/** Ana, a viewer, at the Ludo table of Zara's voice room. */
@Config(qualifiers = "w360dp-h640dp")
public class LudoViewerTest extends BrokerTest {

    /**
     * Four seats: indices 0 and 1 hold uids 3300 and 3301, while 2 and 3 are empty. The join test
     * rewrites the seat 2 entry to hold uid 2001 for its sitdown answer.
     */
    private static final String SEATS = "[{\"seat\":{\"index\":0},\"user\":{\"uid\":3300,\"name\":\"Zara\"}},"
            + "{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"}},{\"seat\":{\"index\":2}},{\"seat\":{\"index\":3}}]";
    /**
     * A bare comma-separated list of two player objects with no brackets, so a test can append a
     * third player after a comma; table wraps the result in playerList's brackets.
     */
    private static final String PLAYERS = "{\"userId\":3300,\"userName\":\"Zara\",\"status\":1},{\"userId\":3301,\"userName\":\"Lou\",\"status\":1}";

    /**
     * Connected in enterFromTask and used by table and leave, so both helpers assume enterFromTask
     * has already run in the same test.
     */
    private static MqttClient server;
    private static ActivityController<LivePlayActivity> controller;
    private static LivePlayActivity room;

    @After
    public void leave() throws Exception {
        // An empty retained payload at QoS 1 on host 3300's topic clears the retained table, so
        // the next subscriber does not receive this test's last state.
        server.publish(new RoomBroadcastTopic(3300).topicName(), new byte[0], 1, true);
        server.disconnect();
        // Left for good, so the next test may enter the room again.
        controller.pause().stop().destroy();
    }

    /** Ana taps the "Play Ludo" task's arrow and enters the Ludo room it finds; gives the room once its seats show. */
    private static View enterFromTask() throws Exception {
        signIn("ana");
        // Queued before IMClient.init so that the IM client is pointed at the test broker's URL.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // Waits until the IM service is initialized and holds at least one subscription, so later
        // publishes have a live session to reach.
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // A second client with id "server" and in-memory persistence acts as the publishing side
        // of the room topic.
        server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // A single task row, 0 of 3 done, with redirect "ludo". The arrow on row 0 of rv_main is
        // what leads to the Ludo room lookup.
        backend.give("/game/center/task", "{\"code\":\"S_OK\",\"data\":{\"gameCenterTaskList\":[{\"id\":9,\"taskItem\":\"Play Ludo 3 times\","
                + "\"doneCount\":0,\"needCount\":3,\"reward\":50,\"button\":1,\"redirect\":\"ludo\"}]}}");
        GameTaskActivity tasks = start(GameTaskActivity.class);
        waitFor(() -> texts(tasks.getWindow().getDecorView()).contains("Play Ludo 3 times"));
        // The startup's deferred tasks (the RTC engine's among them) run two seconds after the start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Both answers must be queued before the tap below: the ludo lookup yields room 7001, and
        // the room lookup yields a voice room with that id, hosted by uid 3300.
        backend.give("/main/get/ludo", "{\"code\":\"S_OK\",\"data\":{\"roomId\":7001}}");
        backend.give("/main/get/room", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":3300,\"name\":\"Zara\"},"
                + "\"live\":{\"title\":\"Zara's Ludo\",\"coverUrl\":\"\",\"room\":true,\"voice\":true,\"roomId\":7001}}}");
        ((RecyclerView) tasks.findViewById(R.id.rv_main)).getChildAt(0).findViewById(R.id.iv_go).performClick();
        // The room lookup has to go out before the test looks for a started activity.
        sent("/main/get/room");
        waitFor(() -> Shadows.shadowOf(tasks).peekNextStartedActivity() != null);
        // The intent the task screen started carries the room. It is handed to a controller built
        // here, so the test owns the room's lifecycle.
        Intent intent = nextStarted(tasks);
        // The entry answer marks the room as a Ludo room and carries SEATS. Its guest token
        // username 2001 matches the user id the join request is expected to send.
        backend.give("/voice/entry", "{\"code\":\"S_OK\",\"data\":{\"ludoRoom\":true,\"fullRoom\":{\"room\":{\"lid\":7001},\"detail\":{},\"seatList\":"
                + SEATS + "},\"publicGuestToken\":{\"channel\":\"room7001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        // setup runs create, start and resume, so the entry request goes out. The controller is
        // kept so that leave can destroy it.
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        room = controller.get();
        View decor = room.getWindow().getDecorView();
        // The test ties "Mic2" to the free seat with index 2; the join test later waits for this
        // label to go once the viewer sits there.
        waitFor(() -> texts(decor).contains("Mic2"));
        return decor;
    }

    /** The server publishes the room's table (retained, so it arrives once the room's subscription is in place). */
    private static void table(String status, String players) throws Exception {
        // msgId joins the status with the length of the player text, so each state gets its own
        // id; for example, the close call with an empty list gives "unOpen0".
        String body = "{\"msgId\":\"" + status + players.length() + "\",\"payloadType\":\"ROOM_LUDO_BODY\",\"time\":1,\"liveUid\":3300,\"payload\":"
                + "{\"roomId\":7001,\"ludoGameStatus\":\"" + status + "\",\"ludoNum\":4,\"ludoFee\":100,\"ludoMode\":1,\"scene\":1,"
                + "\"link\":\"https://games.test/ludo?v=1\",\"playerList\":[" + players + "]}}";
        // The body is passed through SecurityUtil.ae with the room as first argument, then
        // published retained at QoS 1.
        server.publish(new RoomBroadcastTopic(3300).topicName(), SecurityUtil.ae(room, body).getBytes(), 1, true);
    }

    /**
     * Returns null when the decor holds no LudoChessGameView; the last test relies on this to
     * detect that the board has gone.
     */
    private static LudoChessGameView board(View decor) {
        return (LudoChessGameView) find(decor, v -> v instanceof LudoChessGameView);
    }

    @Test
    public void aViewerFromTheLudoTaskSeesTheTableAndJoinsAtAFreeSeat() throws Exception {
        View decor = enterFromTask();
        // The entry request must name room 7001, the id from the ludo lookup.
        assertTrue(sent("/voice/entry").contains("7001"));
        // The game layout from the entry on, before any table.
        assertNotNull(board(decor));
        table("wait", PLAYERS);
        waitFor(() -> {
            // Each poll advances the main looper by half a second, so the IM delivery and the
            // resulting view update get to run.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return board(decor) != null && texts(board(decor)).containsAll(Arrays.asList("Zara", "Lou"));
        });
        LudoChessGameView game = board(decor);
        // The join button shows for a viewer who is not yet in the player list.
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_join).getVisibility());

        // Camera and audio are granted before the tap, so the sitdown step runs with both
        // permissions held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.give("/event/game/ludo/join", "{\"code\":\"S_OK\"}");
        // The sitdown answer is SEATS with seat 2 now holding uid 2001.
        backend.give("/voice/sitdown", "{\"code\":\"S_OK\",\"data\":" + SEATS.replace("{\"seat\":{\"index\":2}}",
                "{\"seat\":{\"index\":2},\"user\":{\"uid\":2001,\"name\":\"Ana\"}}") + "}");
        game.findViewById(R.id.tv_join).performClick();
        String join = sent("/event/game/ludo/join");
        // The join must carry room 7001, user 2001, the fee of 100 taken from the table, and seat
        // index 2, the lower of the two empty seats.
        assertTrue(join, join.contains("\"roomId\":7001") && join.contains("\"userId\":2001") && join.contains("\"ludoFee\":100")
                && join.contains("\"index\":2"));
        // The join was made for seat 2: she takes it.
        assertTrue(sent("/voice/sitdown").contains("\"index\":2"));
        // Once she is seated, the free-seat label for seat 2 disappears.
        waitFor(() -> !texts(decor).contains("Mic2"));
    }

    @Test
    public void aPlayerMarksReadyAndNotReadySeesTheGameStartAndEnd() throws Exception {
        View decor = enterFromTask();
        // The viewer now appears in the table as a player with status 0, next to the two players
        // with status 1.
        table("wait", PLAYERS + ",{\"userId\":2001,\"userName\":\"Ana\",\"status\":0}");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return board(decor) != null && texts(board(decor)).contains("Ana");
        });
        // Her button (each player's slot has a ready mark of the same id).
        View ready = find(board(decor), v -> v.isShown() && v instanceof TextView && room.getString(R.string.game_ready).contentEquals(((TextView) v).getText()));
        backend.give("/event/game/ludo/ready", "{\"code\":\"S_OK\"}");
        ready.performClick();
        String asked = sent("/event/game/ludo/ready");
        // The ready request carries the room, user 2001 and scene 1 from the table.
        assertTrue(asked, asked.contains("\"roomId\":7001") && asked.contains("\"userId\":2001") && asked.contains("\"scene\":1"));
        // After an accepted ready, the same button switches to the cancel-ready label.
        waitFor(() -> room.getString(R.string.game_cancel_ready).contentEquals(((TextView) ready).getText()));
        backend.give("/event/game/ludo/unReady", "{\"code\":\"S_OK\"}");
        // A second later (the button drops a tap that follows the last within a second).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ready.performClick();
        // The second tap sends the un-ready request for the room, and the label goes back to ready
        // below.
        assertTrue(sent("/event/game/ludo/unReady").contains("\"roomId\":7001"));
        waitFor(() -> room.getString(R.string.game_ready).contentEquals(((TextView) ready).getText()));

        // The game starts: the board plays the game page.
        table("open", PLAYERS + ",{\"userId\":2001,\"userName\":\"Ana\",\"status\":1}");
        // Polls until the board's cv_game view becomes visible.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return board(decor).findViewById(R.id.cv_game).getVisibility() == View.VISIBLE;
        });
        WebView page = (WebView) find(board(decor), v -> v instanceof WebView);
        // The last URL loaded into the board's WebView must carry match_id=7001, the room id.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("match_id=7001"));

        // Zara closes the table: the plain seats come back, with the room's seats on them.
        table("unOpen", "");
        // An "unOpen" table with an empty player list removes the board; the test polls until
        // board returns null.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return board(decor) == null;
        });
        // The plain seat list shows both seated names and the free seat 2 label again.
        assertTrue(texts(decor).containsAll(Arrays.asList("Zara", "Lou", "Mic2")));
    }
}
