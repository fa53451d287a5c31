package com.tt.tomato.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameRoomActivityTest extends AppTest {

    private static final String LUDO_ROOM = "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":701,\"name\":\"Zed\",\"head\":\"\"},"
            + "\"live\":{\"lid\":9001,\"room\":true,\"title\":\"Ludo night\",\"coverUrl\":\"\",\"audienceCount\":5,"
            + "\"roomLudoInfo\":{\"roomId\":9001,\"ludoMode\":1,\"ludoFee\":200,\"ludoNum\":4,\"playerList\":[701,702]}}}]}";

    private static GameRoomActivity open(String answer) {
        signIn("rita");
        backend.give("/main/list/ludo", answer);
        return start(GameRoomActivity.class);
    }

    @Test
    public void ludoRoomsAreListedWithSeatsAndFee() {
        GameRoomActivity activity = open(LUDO_ROOM);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Ludo night"));
        assertTrue(texts(root).contains("2"));
        assertTrue(texts(root).contains("/4"));
        assertTrue(sent("/main/list/ludo").contains("\"offset\":0"));
        assertTrue(activity.findViewById(R.id.btn_create).isShown());

        // Rooms open only once the RTC engine is up; before that a tap only tells so.
        RecyclerView list = activity.findViewById(R.id.rv_main);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(activity.getString(R.string.engine_is_initializing), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void noRoomsOffersToCreateOne() {
        GameRoomActivity activity = open("{\"code\":\"S_OK\",\"data\":[]}");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(activity.getString(R.string.create_game_room)));
        assertFalse(activity.findViewById(R.id.btn_create).isShown());
    }

    @Test
    public void failedListShowsNetworkErrorWithoutCreate() {
        GameRoomActivity activity = open("{\"code\":\"F_SERVER\"}");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(activity.getString(R.string.network_unavailable)));
        assertFalse(texts(root).contains(activity.getString(R.string.create_game_room)));
    }
}
