/*
 * Robolectric tests for the Ludo game view in Ana's voice room, where she is the owner.
 * openLudoRoom switches the setting screen to the voice room type, stubs /voice/on with a room
 * whose seats hold Ana and Lou, and posts a waiting ROOM_LUDO_BODY. The tests then join, play and
 * leave, accept an invitation without enough balance, or pick a stake. Room state arrives only
 * through ludo(), which posts the parsed payload on EventBus as the room topic would. tapOk
 * presses OK in the ConfirmDialog that several of these steps raise.
 */
package com.tt.tomato.ui.live.ludo_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.ui.js.JsLudoBridge;
import com.tt.tomato.ui.live.activity.AnchorRoomTest;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LudoChessGameViewTest extends AppTest {

    /**
     * Ana (2001) and Lou (3301), the two players of an open game, both with status 1.
     */
    private static final String PLAYERS = "[{\"userId\":2001,\"userName\":\"Ana\",\"status\":1},{\"userId\":3301,\"userName\":\"Lou\",\"status\":1}]";

    /**
     * Set by openLudoRoom; tapOk and the dialog lookups use it.
     */
    private LivePushActivity push;

    @After
    public void leave() {
        AnchorRoomTest.leavePush();
    }

    /** Ana opens her voice room (she is its owner) and the room's Ludo game shows in wait. */
    private LudoChessGameView openLudoRoom() {
        push = AnchorRoomTest.openSettings();
        BaseQuickAdapter types = (BaseQuickAdapter) ((RecyclerView) push.findViewById(R.id.live_type_rv)).getAdapter();
        // The live type list is clicked through its adapter listener at position 2, the type that
        // then starts with /voice/on; the listener gets a null view.
        types.getOnItemClickListener().onItemClick(types, null, 2);
        settle();
        // Room 7001: seat 0 holds Ana, seat 1 holds Lou, seat 2 is empty; the guest token joins
        // channel room7001.
        backend.give("/voice/on", "{\"code\":\"S_OK\",\"data\":{\"fullRoom\":{\"room\":{\"lid\":7001,\"liveUid\":2001},\"detail\":{},"
                + "\"seatList\":[{\"seat\":{\"index\":0},\"user\":{\"uid\":2001,\"name\":\"Ana\"}},{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"}},"
                + "{\"seat\":{\"index\":2}}]},\"publicGuestToken\":{\"channel\":\"room7001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/voice/on");
        // Lets the 300 ms hide animation finish, as LiveSettingFragmentTest.waitForAnimation does.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View decor = push.getWindow().getDecorView();
        // Lou's name on a seat shows that the room is drawn.
        waitFor(() -> texts(decor).contains("Lou"));
        // The game view is searched for only after the waiting Ludo data has arrived.
        ludo("wait", "[]");
        return (LudoChessGameView) find(decor, v -> v instanceof LudoChessGameView);
    }

    /** The room's Ludo data as it arrives on the room topic. */
    private static void ludo(String status, String players) {
        // Every call sends a two player game with fee 100, mode 1 and the same link; only the
        // status and the player list change.
        EventBus.getDefault().post(new RoomMessageEvent(MessageParser.parseRoomPayload("{\"msgId\":\"l\",\"payloadType\":\"ROOM_LUDO_BODY\","
                + "\"time\":1,\"liveUid\":2001,\"payload\":{\"roomId\":7001,\"ludoGameStatus\":\"" + status + "\",\"ludoNum\":2,\"ludoFee\":100,"
                + "\"ludoMode\":1,\"scene\":1,\"link\":\"https://games.test/ludo?v=1\",\"playerList\":" + players + "}}", PayloadType.ROOM_LUDO_BODY)));
        settle();
    }

    private static View tapOk(LivePushActivity push) {
        View dialog = AnchorRoomTest.dialog(push, "ConfirmDialog");
        // OK is found by the platform's ok string, not by an id.
        View ok = find(dialog, v -> v instanceof TextView && push.getString(android.R.string.ok).contentEquals(((TextView) v).getText()));
        ok.performClick();
        settle();
        // The dialog's decor is returned, so callers can still read its texts after the tap.
        return dialog;
    }

    @Test
    public void theOwnerJoinsPlaysTheGamePageAndLeaves() {
        LudoChessGameView game = openLudoRoom();
        assertNotNull(game);
        backend.give("/event/game/ludo/join", "{\"code\":\"S_OK\"}");
        game.findViewById(R.id.cl_player).performClick();
        String join = sent("/event/game/ludo/join");
        // The join names room 7001 and the owner 2001.
        assertTrue(join, join.contains("7001") && join.contains("2001"));

        ludo("open", PLAYERS);
        assertTrue(texts(game).containsAll(java.util.Arrays.asList("Ana", "Lou")));
        WebView page = (WebView) find(game, v -> v instanceof WebView);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The page URL is the link followed by match_id = room 7001, playerUids joined by commas
        // in list order, and entryFee = 100.
        assertTrue(url, url.startsWith("https://games.test/ludo?v=1") && url.contains("match_id=7001")
                && url.contains("playerUids=2001,3301") && url.contains("entryFee=100"));

        // The page calls the Ludo bridge: a tap on a player asks for his profile; closing the result brings the placeholder back.
        JsLudoBridge bridge = (JsLudoBridge) Shadows.shadowOf(page).getJavascriptInterface("JsLudoBridge");
        backend.give("/room/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":3301,\"name\":\"Lou\"},\"detail\":{}}}");
        bridge.clickPlayer("3301");
        assertTrue(sent("/room/user/get").contains("3301"));
        bridge.closeGameResult();
        settle();
        // Closing the result loads about:blank and hides the game card.
        assertEquals("about:blank", Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, game.findViewById(R.id.cv_game).getVisibility());

        backend.give("/event/game/ludo/exit", "{\"code\":\"S_OK\"}");
        // Leaving asks first; the exit request goes out only after OK.
        game.findViewById(R.id.iv_kick_out).performClick();
        settle();
        tapOk(push);
        String exit = sent("/event/game/ludo/exit");
        assertTrue(exit, exit.contains("7001") && exit.contains("2001"));
    }

    @Test
    public void anInviteIsConfirmedAndAJoinWithoutDiamondsAsksToRecharge() {
        LudoChessGameView game = openLudoRoom();
        // A sticky invite event for room 7001, posted before the waiting data, which the view
        // picks up when that data arrives.
        EventBus.getDefault().postSticky(new MessageEvent(EventType.FROM_ROOM_INVITE, 7001L));
        backend.give("/common/invite/ludo/confirmed", "{\"code\":\"S_OK\",\"data\":{\"reward\":0}}");
        // F_BALANCE is the refusal that must lead to the recharge dialog.
        backend.give("/event/game/ludo/join", "{\"code\":\"F_BALANCE\"}");
        ludo("wait", "[]");
        View confirm = tapOk(push);
        // The tapped dialog is the invitation's join confirm.
        assertTrue(texts(confirm).toString(), texts(confirm).contains(push.getString(R.string.room_invite_join_game_confirm)));
        assertTrue(sent("/common/invite/ludo/confirmed").contains("7001"));
        sent("/event/game/ludo/join");
        // The recharge dialog appears after the refused join reply arrives, so the test polls for
        // it.
        waitFor(() -> AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "DiamondInsufficientDialog") != null);
    }

    @Test
    public void theOwnerPicksAStakeAndItGoesToModeConfirm() {
        LudoChessGameView game = openLudoRoom();
        backend.give("/event/game/ludo/modeConfirm", "{\"code\":\"S_OK\"}");
        game.findViewById(R.id.tv_switch).performClick();
        settle();
        View config = AnchorRoomTest.dialog(push, "LudoChessConfigDialog");
        View fees = find(config, v -> v.getId() == R.id.rv_fee);
        // The 2K fee chip stands for 2000: 2 × 1000, as the body below checks.
        find(fees, v -> v instanceof TextView && "2K".contentEquals(((TextView) v).getText())).performClick();
        config.findViewById(R.id.btn_confirm).performClick();
        String confirm = sent("/event/game/ludo/modeConfirm");
        // The chosen fee is sent as ludoFee 2000 for room 7001.
        assertTrue(confirm, confirm.contains("\"ludoFee\":2000") && confirm.contains("7001"));
    }
}
