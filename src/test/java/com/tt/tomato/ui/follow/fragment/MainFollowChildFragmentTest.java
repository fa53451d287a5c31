/*
 * Opens the main screen's follow tab with the follow and recommendation lists stubbed, and checks
 * what it shows: followed rooms plus only the recommendations not already followed, the empty tip
 * when nothing is followed, and the network message when the list call fails.
 */
package com.tt.tomato.ui.follow.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MainFollowChildFragmentTest extends AppTest {

    private static final String FOLLOW = "/main/list/follow/v2";
    private static final String RECOMMEND = "/main/recommend/user/common";

    /**
     * Builds one room entry whose user name is "U" plus the uid; the title is what the tests look
     * for on screen.
     */
    private static String room(long uid, String title) {
        return "{\"user\":{\"uid\":" + uid + ",\"name\":\"U" + uid + "\"},\"live\":{\"title\":\"" + title + "\",\"audienceCount\":3}}";
    }

    private static View openFollowTab() {
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        // main_fl_party is the tab whose follow request the first test expects to carry key
        // "live".
        main.findViewById(R.id.main_fl_party).performClick();
        settle();
        return main.getWindow().getDecorView();
    }

    @Test
    public void followTabShowsFollowedRoomsAndOnlyNewRecommendations() {
        backend.give(FOLLOW, "{\"code\":\"S_OK\",\"data\":[" + room(3400, "Followed show") + "]}");
        // Uid 3400 appears in both lists, so its recommended copy "Followed again" must be left
        // out while 3401's "New show" is shown.
        backend.give(RECOMMEND, "{\"code\":\"S_OK\",\"data\":[" + room(3400, "Followed again") + ","
                + room(3401, "New show") + "]}");
        View decor = openFollowTab();
        // Waiting for the recommended title first means the screen has loaded before the follow
        // list assertions run.
        waitFor(() -> texts(decor).contains("New show"));
        assertTrue(texts(decor).contains("Followed show"));
        assertFalse(texts(decor).contains("Followed again"));
        assertTrue(sent(FOLLOW).contains("\"key\":\"live\""));
    }

    @Test
    public void noFollowsShowsTheEmptyTip() {
        backend.give(FOLLOW, "{\"code\":\"S_OK\",\"data\":[]}");
        View decor = openFollowTab();
        sent(FOLLOW);
        waitFor(() -> texts(decor).contains("No one you follow is live"));
    }

    @Test
    public void aFailedListSaysTheNetworkIsDown() {
        // E_FAIL is a non-S_OK code, which the tab is expected to answer with the
        // network_unavailable string.
        backend.give(FOLLOW, "{\"code\":\"E_FAIL\"}");
        View decor = openFollowTab();
        sent(FOLLOW);
        waitFor(() -> texts(decor).contains(decor.getContext().getString(R.string.network_unavailable)));
    }
}
