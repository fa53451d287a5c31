/*
 * Drives the red packet panel of a live room through its UI. Each test first stubs the room entry,
 * the packet catalog and the account balance on the fake backend. It then opens Mia's room, taps
 * the more button and then the item labelled with the red packet string, and waits for the panel
 * dialog. The catalog offers NORMAL packets of 100 and 800 and a SUPER packet of 5000. Sending
 * without picking a packet sends the 100 one (catalogId 31). The tests check the send request, the
 * recharge offer on a low or refused balance, and the retry from the catalog's error view.
 */
package com.tt.tomato.ui.redpack.dialog;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RedPackSendDialogTest extends AppTest {

    /**
     * A balance of 1000 covers the 100 packet, and a balance of 50 covers none of the three, which
     * is what the low-balance test relies on.
     */
    private static final String CATALOG = "{\"code\":\"S_OK\",\"data\":{\"jewelAmount\":0,\"rule\":\"\",\"redPacketDataList\":["
            + "{\"type\":\"NORMAL\",\"redPackets\":[{\"catalogId\":31,\"rpAmount\":100,\"rpNum\":10},{\"catalogId\":32,\"rpAmount\":800,\"rpNum\":20}]},"
            + "{\"type\":\"SUPER\",\"redPackets\":[{\"catalogId\":41,\"rpAmount\":5000,\"rpNum\":50}]}]}}";

    /** Opens the room's more panel and its red packet entry, with a balance of {@code jewel}. */
    static DialogFragment openRedPacks(int jewel) {
        DialogFragment packs = openRedPacks(jewel, CATALOG);
        View panel = packs.getDialog().getWindow().getDecorView();
        // The panel is ready only once it shows both the balance digits and "800", the second
        // NORMAL amount, so both the account and the catalog answers have been drawn.
        waitFor(() -> texts(panel).toString().contains(String.valueOf(jewel)) && texts(panel).contains("800"));
        return packs;
    }

    /** As above, the catalog answered with {@code catalog}; returns once the panel is shown. */
    private static DialogFragment openRedPacks(int jewel, String catalog) {
        // The answers are stubbed before the room starts, so each request the room or the panel
        // makes finds one waiting.
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/rp/get/catalog", catalog);
        backend.give("/user/account", "{\"code\":\"S_OK\",\"data\":{\"jewel\":" + jewel + "}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        // The room must have asked for its entry, whose liveUid 1001 is the anchor the panel later
        // sends to, before the more button is used.
        sent("/live/entry");
        settle();
        room.findViewById(R.id.live_iv_more).performClick();
        settle();
        DialogFragment more = LivePlayActivityTest.findDialog(room, "LiveMoreDialog");
        ArrayList<View> found = new ArrayList<>();
        more.getDialog().getWindow().getDecorView().findViewsWithText(found,
                room.getString(R.string.red_pack), View.FIND_VIEWS_WITH_TEXT);
        // The found view is the label itself, so the loop climbs its parents up to the row that
        // holds the click listener.
        View item = found.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The panel is shown by a fragment transaction, so it is looked up by tag only after it
        // appears.
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackSendDialog") != null);
        return LivePlayActivityTest.findDialog(room, "RedPackSendDialog");
    }

    @Test
    public void viewerSendsARedPacketToTheRoom() {
        DialogFragment packs = openRedPacks(1000);
        backend.give("/rp/send", "{\"code\":\"S_OK\"}");
        packs.getDialog().findViewById(R.id.tv_rp_send).performClick();
        String body = sent("/rp/send");
        // The body must name the first NORMAL packet (31), the room's anchor uid 1001 from the
        // entry answer as moduleId, and LIVE as moduleType.
        assertTrue(body, body.contains("\"catalogId\":31") && body.contains("\"moduleId\":1001") && body.contains("\"moduleType\":\"LIVE\""));
        // A successful send dismisses the panel, leaving either no dialog or a hidden one.
        waitFor(() -> packs.getDialog() == null || !packs.getDialog().isShowing());
    }

    @Test
    public void anOpenPanelKeepsItsRoomWhenAnotherIsMade() {
        DialogFragment packs = openRedPacks(1000);
        // A second panel is made for uid 2002, and the send from the already open panel must still
        // carry 1001.
        RedPackSendDialog.Companion.newInstance(2002L, true);
        backend.give("/rp/send", "{\"code\":\"S_OK\"}");
        packs.getDialog().findViewById(R.id.tv_rp_send).performClick();
        String body = sent("/rp/send");
        assertTrue(body, body.contains("\"moduleId\":1001") && body.contains("\"moduleType\":\"LIVE\""));
    }

    @Test
    public void aPacketDearerThanTheBalanceIsNotSentAndOffersARecharge() {
        // A balance of 50 is below the cheapest packet of 100.
        DialogFragment packs = openRedPacks(50);
        packs.getDialog().findViewById(R.id.tv_rp_send).performClick();
        // The recharge offer is a child fragment of the panel, tagged DiamondInsufficientDialog.
        waitFor(() -> packs.getChildFragmentManager().findFragmentByTag("DiamondInsufficientDialog") != null);
        settle();
        // The panel refuses locally, so not a single /rp/send reaches the backend.
        assertTrue(backend.requests("/rp/send").isEmpty());
    }

    @Test
    public void aRefusedSendOffersARecharge() {
        DialogFragment packs = openRedPacks(1000);
        // This time the balance is enough, but the server answers F_BALANCE, and the panel must
        // still offer a recharge.
        backend.give("/rp/send", "{\"code\":\"F_BALANCE\"}");
        packs.getDialog().findViewById(R.id.tv_rp_send).performClick();
        sent("/rp/send");
        waitFor(() -> packs.getChildFragmentManager().findFragmentByTag("DiamondInsufficientDialog") != null);
    }

    @Test
    public void aFailedCatalogShowsTheErrorViewWhoseRetryStopsTheSpinner() {
        // With a catalog answer of F_UNKNOWN, the panel shows its error view with the network tip.
        DialogFragment packs = openRedPacks(1000, "{\"code\":\"F_UNKNOWN\"}");
        View panel = packs.getDialog().getWindow().getDecorView();
        String tips = packs.getString(R.string.network_unavailable);
        waitFor(() -> texts(panel).contains(tips));
        SwipeRefreshLayout refresh = packs.getDialog().findViewById(R.id.send_rp_sl);
        // The number of catalog requests so far lets the retry be told apart as one more request.
        int asked = backend.requests("/rp/get/catalog").size();
        // The retry is the TextView whose whole text is the tip.
        find(panel, v -> v instanceof TextView && tips.equals(((TextView) v).getText().toString())).performClick();
        // The spinner starts at once on the tap, before the new catalog answer comes in.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> backend.requests("/rp/get/catalog").size() > asked);
        // The spinner must stop again once the retried request has been answered.
        waitFor(() -> !refresh.isRefreshing());
    }
}
