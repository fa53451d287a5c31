/*
 * Checks the wishlist view in a live room as seen by a viewer. panel builds a poll answer around
 * the given fields with wishlist id 71, and enterRoom enters a room whose entry turns the wishlist
 * on, then returns the view. Each test queues its poll answer before entering. The three cases are
 * the collecting step with progress, claiming a ready prize, and a refused claim.
 */
package com.tt.tomato.ui.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveWishlistViewTest extends AppTest {

    private static String panel(String fields) {
        // fields is spliced in raw after the id, so it must be JSON members with no leading comma.
        return "{\"code\":\"S_OK\",\"data\":{\"wishlistPanel\":{\"wishlistId\":71," + fields + "}}}";
    }

    /** Enters Mia's room, whose entry says that her wishlist shows, and gives the wishlist view. */
    private static View enterRoom(LivePlayActivity[] room) {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"displayWishList\":true,"
                + "\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        room[0] = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        return room[0].findViewById(R.id.live_wishlist_view);
    }

    @Test
    public void viewerSeesWhatTheAnchorWishesForAndHowMuchCame() {
        // A collect progress of 0.3 is expected to show as 30 on the progress bar, and the Rose
        // gift as "3/10", that is recv/need.
        backend.give("/event/wishlist/app/poll", panel("\"step\":\"collect\",\"collectProgress\":0.3,"
                + "\"gifts\":[{\"name\":\"Rose\",\"icon\":\"\",\"recv\":3,\"need\":10}]"));
        View wishlist = enterRoom(new LivePlayActivity[1]);
        // The poll names the host as tid 1001.
        assertTrue(sent("/event/wishlist/app/poll").contains("\"tid\":1001"));
        waitFor(() -> wishlist.getVisibility() == View.VISIBLE && texts(wishlist).containsAll(List.of("Rose", "3/10")));
        assertEquals(30, ((android.widget.ProgressBar) wishlist.findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void aReadyPrizeIsClaimedWithATapAndTheAmountShows() {
        backend.give("/event/wishlist/app/poll", panel("\"step\":\"prize_get\",\"gifts\":[]"));
        LivePlayActivity[] room = new LivePlayActivity[1];
        View wishlist = enterRoom(room);
        String receive = room[0].getString(R.string.wishlist_receive);
        waitFor(() -> texts(wishlist).contains(receive));
        // The poll count is recorded before the claim, so the poll that follows it can be
        // detected.
        int polls = backend.requests("/event/wishlist/app/poll").size();

        backend.give("/event/wishlist/app/prize", "{\"code\":\"S_OK\"}");
        // The next poll answer moves to prize_fin with a reward of 20, which is expected to show
        // as "+20".
        backend.give("/event/wishlist/app/poll", panel("\"step\":\"prize_fin\",\"myReward\":{\"prizeAmount\":20}"));
        wishlist.performClick();
        // The tap sends the claim for host 1001.
        assertTrue(sent("/event/wishlist/app/prize").contains("\"tid\":1001"));
        waitFor(() -> backend.requests("/event/wishlist/app/poll").size() > polls);
        waitFor(() -> texts(wishlist).containsAll(List.of(room[0].getString(R.string.wishlist_received), "+20")));
    }

    @Test
    public void aRefusedClaimSaysWhy() {
        backend.give("/event/wishlist/app/poll", panel("\"step\":\"prize_get\",\"gifts\":[]"));
        LivePlayActivity[] room = new LivePlayActivity[1];
        View wishlist = enterRoom(room);
        waitFor(() -> texts(wishlist).contains(room[0].getString(R.string.wishlist_receive)));
        backend.give("/event/wishlist/app/prize", "{\"code\":\"F_EXPIRE\",\"message\":\"prize expired\"}");
        wishlist.performClick();
        waitFor(() -> "prize expired".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim leaves the receive label in place.
        assertTrue(texts(wishlist).contains(room[0].getString(R.string.wishlist_receive)));
    }
}
