/*
 * Tests the live room's rank views as seen by a viewer. enterRoom signs in, stubs /live/entry for
 * the anchor with uid 1001 and opens the play screen. openRanks then taps the income figure and
 * returns the rank dialog's window once the dialog is found by its tag. Two tests take that path
 * with a good and a failing /gift/list/receive/rank reply. The third taps the hour rank and checks
 * that it opens a web view dialog instead.
 */
package com.tt.tomato.ui.rank.dialog;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RankDialogTest extends AppTest {

    /**
     * Builds one rank entry; e.g. rank("Bo", 11, 900) gives a user with uid 11 and name Bo, with
     * count 900.
     */
    private static String rank(String name, long uid, long count) {
        return "{\"user\":{\"uid\":" + uid + ",\"name\":\"" + name + "\"},\"count\":" + count + "}";
    }

    private static LivePlayActivity enterRoom() {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        // Only checks that the entry request was made; its body is not looked at.
        sent("/live/entry");
        settle();
        return room;
    }

    /** Opens the room's income rank, as a viewer taps the anchor's income. */
    private static View openRanks() {
        LivePlayActivity room = enterRoom();
        room.findViewById(R.id.live_tv_income).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "rankDialog") != null);
        DialogFragment ranks = LivePlayActivityTest.findDialog(room, "rankDialog");
        settle();
        // The dialog's own window is returned, since its rows are not in the activity's view tree.
        return ranks.getDialog().getWindow().getDecorView();
    }

    @Test
    public void viewerSeesWhoGaveTheAnchorMostToday() {
        // Four entries in descending count, and all four names are waited for, so every entry
        // given must be shown.
        backend.give("/gift/list/receive/rank", "{\"code\":\"S_OK\",\"data\":[" + rank("Bo", 11, 900) + "," + rank("Cy", 12, 800) + ","
                + rank("Di", 13, 700) + "," + rank("Ed", 14, 600) + "]}");
        View panel = openRanks();
        String body = sent("/gift/list/receive/rank");
        // The request asks for the DAILY period and carries the anchor's uid 1001.
        assertTrue(body, body.contains("\"period\":\"DAILY\"") && body.contains("1001"));
        waitFor(() -> texts(panel).containsAll(List.of("Bo", "Cy", "Di", "Ed")));
    }

    @Test
    public void theHourRankOpensAsTheRoomsWebPage() {
        LivePlayActivity room = enterRoom();
        room.findViewById(R.id.live_tv_rank_hour).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "webViewDialog") != null);
        // The web dialog's arguments Bundle is turned into text and searched for the page path and
        // rankType=hot.
        String args = String.valueOf(LivePlayActivityTest.findDialog(room, "webViewDialog").getArguments());
        assertTrue(args, args.contains("watch_living/half.html") && args.contains("rankType=hot"));
    }

    @Test
    public void aFailedRankShowsTheNetworkError() {
        // A reply code other than S_OK must lead to the network error text inside the panel.
        backend.give("/gift/list/receive/rank", "{\"code\":\"F_NOT_FOUND\"}");
        View panel = openRanks();
        String error = panel.getContext().getString(R.string.network_unavailable);
        waitFor(() -> texts(panel).contains(error));
    }
}
