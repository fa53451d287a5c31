/*
 * Tests a live charged by the period, reached from the home list. The viewer pays the first period
 * in the ticket dialog. From then on the test moves the main looper's clock forward and expects
 * further charges at /live/pay/price/minute and watch reports at /audience/hb until the room is
 * destroyed. nextRequest pairs a clock advance with a wait for a new request beyond a count taken
 * earlier. The second test checks that a refused charge for the balance stops charging and offers
 * a recharge.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppTest;

/** A viewer in a live charged by the period: the next periods' charges and the watch report while he watches. */
@Config(qualifiers = "w360dp-h640dp")
public class LivePlayChargeTest extends AppTest {

    private static final String CHARGE = "/live/pay/price/minute";
    /**
     * The same live JSON feeds both the catalog list and the entry answer, with a 10-price Rose
     * gift per period.
     */
    private static final String LIVE = "{\"lid\":5004,\"coverUrl\":\"\",\"title\":\"Night talk\",\"secret\":true,\"priceInPeriodOn\":true,"
            + "\"priceInPeriodGift\":{\"gid\":7,\"name\":\"Rose\",\"price\":10},\"liveUid\":1004}";

    /** From the home list into Nia's live; Ana pays the first period in the ticket dialog and the live plays. */
    private static ActivityController<LivePlayActivity> enterPerPeriodLive() {
        backend.give("/main/list/catalog/v2", "{\"code\":\"S_OK\",\"data\":{\"liveList\":[{\"user\":{\"uid\":1004,\"name\":\"Nia\"},\"live\":" + LIVE + "}],\"bannerList\":[],\"roomList\":[]}}");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":" + LIVE + ",\"detail\":{}}}}");
        backend.give("/live/pay/price/minute/first", "{\"code\":\"S_OK\",\"data\":{\"privateGuestToken\":{\"channel\":\"p5004\",\"token\":\"t\"}}}");
        // The start preloads the home list, so its answer is given before the app starts.
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        tapListed(main, "Night talk");
        // Builds the room from the intent the list tap started, keeping the controller so the test
        // can drive destroy later.
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class, nextStarted(main)).setup();
        sent("/live/entry");
        settle();
        // OK in the ticket dialog pays the first period; once it succeeds the special panel hides.
        room.get().findViewById(R.id.live_ticket_tv_ok).performClick();
        sent("/live/pay/price/minute/first");
        View special = room.get().findViewById(R.id.live_container_fl_special);
        waitFor(() -> special.getVisibility() == View.GONE);
        return room;
    }

    /** Runs the main looper's clock {@code seconds} on, then waits for a request to {@code path} beyond the {@code before} already sent. */
    private static String nextRequest(String path, int before, int seconds) {
        // Advancing the clock runs the tasks that fall due; the body at index before is the first
        // request made after the count was taken.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        waitFor(() -> backend.requests(path).size() > before);
        return backend.requests(path).get(before).body;
    }

    @Test
    public void theNextPeriodsAreChargedAndTheWatchIsReportedUntilHeLeaves() {
        ActivityController<LivePlayActivity> room = enterPerPeriodLive();
        String report = sent("/audience/hb");
        // The watch report names the live module and carries "lid":1004.
        assertTrue(report, report.contains("\"lid\":1004") && report.contains("\"module\":\"live\""));

        backend.give(CHARGE, "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":100},\"priceInPeriod\":10}}");
        // Counting the charges made so far makes index charges the next one.
        int charges = backend.requests(CHARGE).size();
        String charge = nextRequest(CHARGE, charges, 5);
        assertTrue(charge, charge.contains("\"lid\":5004") && charge.contains("\"channel\":\"p5004\""));
        settle();
        // A balance under the next period: the tip, and the charges go on.
        backend.give(CHARGE, "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":5},\"priceInPeriod\":10}}");
        // Index charges + 1 is the second timed charge, answered with only 5 jewels left against a
        // price of 10.
        nextRequest(CHARGE, charges + 1, 5);
        waitFor(() -> room.get().getString(R.string.unbalance_for_next_time).equals(ShadowToast.getTextOfLatestToast()));
        // A third charge still follows the tip.
        nextRequest(CHARGE, charges + 2, 5);
        // A further watch report comes within 30 seconds.
        nextRequest("/audience/hb", backend.requests("/audience/hb").size(), 30);

        room.get().findViewById(R.id.live_container_iv_close).performClick();
        settle();
        room.pause().stop().destroy();
        int reports = backend.requests("/audience/hb").size();
        charges = backend.requests(CHARGE).size();
        // 35 seconds exceeds both the 5 s charge step and the 30 s report step used above, so any
        // timer still running would have made a request.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        settle();
        assertEquals(reports, backend.requests("/audience/hb").size());
        assertEquals(charges, backend.requests(CHARGE).size());
    }

    @Test
    public void aRefusedChargeForTheBalanceOffersRechargeAndChargesNoMore() {
        LivePlayActivity room = enterPerPeriodLive().get();
        backend.give(CHARGE, "{\"code\":\"F_BALANCE\"}");
        int charges = backend.requests(CHARGE).size();
        nextRequest(CHARGE, charges, 5);
        waitFor(() -> LivePlayActivityTest.findDialog(room, "diamondInsufficientDialog") != null);
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "diamondInsufficientDialog");
        // Ten seconds would cover two more 5 s charges, yet the count stays at one past the start,
        // the refused charge only.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        settle();
        assertEquals(charges + 1, backend.requests(CHARGE).size());

        dialog.getDialog().findViewById(R.id.diamond_insufficient_tv_recharge).performClick();
        // Recharge in the dialog opens the wallet.
        assertEquals(WalletActivity.class.getName(), nextStarted(room).getComponent().getClassName());
    }
}
