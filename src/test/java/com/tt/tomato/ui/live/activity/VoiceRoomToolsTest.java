/*
 * Drives the owner's voice room through Robolectric against the stubbed backend. Each test opens
 * room 2001 with openRoom, queues the server's reply with backend.give before the tap that
 * triggers the request, reads the request body with sent, then lets the main looper run with
 * settle before it checks toasts and dialogs. SEATS comes from AnchorRoomTest.SEATS with seat
 * index 2 given a close operation, and the shared helpers seatDialog and moreItem find dialogs by
 * fragment tag. The refusal cases check that a failure code becomes a toast whose text is the
 * string resource named like the code, and that the screen stays as it was.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

/** Ana's own voice room: the tools its screens offer her (seat lock, notice, admins, background). */
@Config(qualifiers = "w360dp-h640dp")
public class VoiceRoomToolsTest extends AppTest {

    @After
    public void leave() {
        // Runs after every test, passing or failing, so the next test does not start with this
        // push session still open.
        AnchorRoomTest.leavePush();
    }

    // Ana's own room: a room's id is its owner's uid.
    static final String SEATS = AnchorRoomTest.SEATS.replace("{\"seat\":{\"index\":2}}",
            "{\"seat\":{\"index\":2},\"operate\":{\"close\":true}}");

    private static LivePushActivity openRoom() {
        // The replace changes every "7001" in the entry JSON to "2001", so any other field holding
        // 7001 would change too.
        return AnchorRoomTest.openVoiceRoom(PartyRoomTest.entry(SEATS).replace("7001", "2001"));
    }

    private static View seatDialog(LivePushActivity push) {
        // The seat dialog is looked up again on each call, so a test can use it both to reach its
        // buttons and, after a successful lock, to find it gone.
        return AnchorRoomTest.dialog(push, "multiGuestSeatManageDialog");
    }

    @Test
    public void theAnchorLocksAnEmptySeat() {
        LivePushActivity push = openRoom();
        AnchorRoomTest.tapSeat(push.getWindow().getDecorView(), "Mic2");
        View lock = seatDialog(push).findViewById(R.id.multi_guestlive_seat_manage_tv_lock);
        // A refused lock keeps the dialog open.
        backend.give("/voice/shut", "{\"code\":\"F_PERMISSION\"}");
        // This first click meets the F_PERMISSION reply queued just above.
        lock.performClick();
        // The request is confirmed to have gone out before settle lets the refusal be handled.
        sent("/voice/shut");
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_PERMISSION), ShadowToast.getTextOfLatestToast());
        assertTrue(seatDialog(push).isShown());
        // The accepting reply carries the full seat list as its data.
        backend.give("/voice/shut", "{\"code\":\"S_OK\",\"data\":" + SEATS + "}");
        lock.performClick();
        settle();
        String shut = sent("/voice/shut");
        // The body must name room 2001, seat index 2 (the seat tapped as "Mic2") and lock true.
        assertTrue(shut, shut.contains("\"lid\":2001") && shut.contains("\"index\":2") && shut.contains("\"lock\":true"));
        // On success the dialog fragment is removed from the manager, not only hidden, so the
        // lookup by tag returns null.
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "multiGuestSeatManageDialog"));
    }

    /** Opens the room's more menu and taps the item titled {@code title}. */
    private static void moreItem(LivePushActivity push, String title) {
        push.findViewById(R.id.live_iv_more).performClick();
        settle();
        View more = AnchorRoomTest.dialog(push, "LiveMoreDialog");
        // Matches the menu's TextView by its text, then the loop below climbs to the row that is
        // the RecyclerView's direct child and clicks that row; a title the menu lacks leaves item
        // null and the loop throws.
        View item = find(more, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        settle();
    }

    @Test
    public void theAnchorPublishesTheRoomNotice() {
        LivePushActivity push = openRoom();
        moreItem(push, push.getString(R.string.pub_notice));
        View notice = AnchorRoomTest.dialog(push, "NoticeDialog");
        ((EditText) notice.findViewById(R.id.et_notice_input)).setText("Quiz at nine");
        backend.give("/room/notice", "{\"code\":\"S_OK\"}");
        notice.findViewById(R.id.tv_notice_ok).performClick();
        String sentNotice = sent("/room/notice");
        // The body must carry the typed notice and the room id 2001; it is checked before settle
        // handles the reply.
        assertTrue(sentNotice, sentNotice.contains("Quiz at nine") && sentNotice.contains("2001"));
        settle();
        assertEquals(push.getString(R.string.pub_notice_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnchorMakesASeatedGuestAnAdminAndRevokesItFromTheAdminList() {
        LivePushActivity push = openRoom();
        // Queued before the seat tap, so the profile dialog opened for the seated guest with uid
        // 3301 loads this user.
        backend.give("/room/user/get", "{\"code\":\"S_OK\",\"data\":{\"admin\":true,\"kick\":true,\"user\":{\"uid\":3301,\"name\":\"Lou\"},\"detail\":{}}}");
        AnchorRoomTest.tapSeat(push.getWindow().getDecorView(), "Lou");
        sent("/room/user/get");
        settle();
        AnchorRoomTest.dialog(push, "profileDialog").findViewById(R.id.profile_iv_setting).performClick();
        settle();
        // The settings menu is a PopupWindow, not a dialog fragment, so it is taken from the
        // shadow application as the latest popup shown.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        backend.give("/room/user/setadmin", "{\"code\":\"S_OK\"}");
        menu.getContentView().findViewById(R.id.profile_setting_tv_admin).performClick();
        String set = sent("/room/user/setadmin");
        // tid is the target user 3301, and onoff true asks for the admin role to be granted.
        assertTrue(set, set.contains("\"lid\":2001") && set.contains("\"tid\":3301") && set.contains("\"onoff\":true"));
        settle();
        // After the accepted reply the popup menu is dismissed.
        assertFalse(menu.isShowing());

        // The audience list's admin page: a refused revoke keeps Lou there, the next one removes him.
        backend.give("/voice/administers", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3301,\"name\":\"Lou\"}}]}");
        // The admin page reads the /voice/administers reply queued above, which lists uid 3301.
        push.findViewById(R.id.live_tv_audience).performClick();
        settle();
        View audience = AnchorRoomTest.dialog(push, "audienceDialog");
        audience.findViewById(R.id.audience_tv_admin).performClick();
        // The admin list loads asynchronously, so the test waits until a revoke button is actually
        // shown.
        waitFor(() -> find(audience, v -> v.getId() == R.id.item_admin_tv_cancel && v.isShown()) != null);
        backend.give("/room/user/setadmin", "{\"code\":\"F_PERMISSION\"}");
        find(audience, v -> v.getId() == R.id.item_admin_tv_cancel).performClick();
        // The grant was the first setadmin request, so a count of 2 means the revoke has been
        // sent.
        waitFor(() -> backend.requests("/room/user/setadmin").size() == 2);
        String unset = sent("/room/user/setadmin");
        assertTrue(unset, unset.contains("\"tid\":3301") && unset.contains("\"onoff\":false"));
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_PERMISSION), ShadowToast.getTextOfLatestToast());
        // A refused revoke leaves the row in the list.
        assertTrue(texts(audience).contains("Lou"));
        backend.give("/room/user/setadmin", "{\"code\":\"S_OK\"}");
        find(audience, v -> v.getId() == R.id.item_admin_tv_cancel).performClick();
        // The accepted revoke removes the row; waitFor polls until it has gone.
        waitFor(() -> !texts(audience).contains("Lou"));
    }

    @Test
    public void theAnchorPutsUpARoomBackground() {
        LivePushActivity push = openRoom();
        // 10 × 24 × 3600 × 1000 = 864,000,000 ms, so the first background expires ten days from
        // now, while the second has expireTime 0.
        long inTenDays = System.currentTimeMillis() + 10L * 24 * 3600 * 1000;
        backend.give("/shop/background/store", "{\"code\":\"S_OK\",\"data\":{\"list\":[{\"name\":\"Stars\",\"iconUrl\":\"\","
                + "\"expireTime\":" + inTenDays + ",\"price\":{\"code\":41,\"jewel\":0,\"multiple\":1}},"
                + "{\"name\":\"Sea\",\"iconUrl\":\"\",\"expireTime\":0,\"price\":{\"code\":42,\"jewel\":0,\"multiple\":1}}]}}");
        moreItem(push, push.getString(R.string.atmosphere_map));
        View bg = AnchorRoomTest.dialog(push, "RoomBgDialog");
        sent("/shop/background/store");
        settle();
        // The adapter's click listener is called directly with a null view, so the item selection
        // must depend only on the position passed in.
        BaseQuickAdapter items = (BaseQuickAdapter) ((RecyclerView) bg.findViewById(R.id.rv_room_bg)).getAdapter();
        assertEquals(2, items.getData().size());
        // An owned background is used.
        items.getOnItemClickListener().onItemClick(items, null, 0);
        settle();
        TextView apply = bg.findViewById(R.id.tv_room_bg_apply);
        // For the first background, whose expiry lies ahead, the apply button reads as the "use"
        // string.
        assertEquals(push.getString(R.string.use), apply.getText().toString());
        backend.give("/shop/background/use", "{\"code\":\"S_OK\"}");
        apply.performClick();
        String use = sent("/shop/background/use");
        // The use request names the background by its price code 41 and turns it on.
        assertTrue(use, use.contains("\"code\":41") && use.contains("\"onoff\":true"));
        settle();

        // A free one not owned is bought; a refused purchase says why.
        backend.give("/shop/background/buy", "{\"code\":\"F_BALANCE\"}");
        // Position 1 is the second background, price code 42, with expireTime 0.
        items.getOnItemClickListener().onItemClick(items, null, 1);
        settle();
        apply.performClick();
        // Applying this one sends a buy request with code 42; the F_BALANCE reply was queued
        // before the selection.
        assertTrue(sent("/shop/background/buy").contains("\"code\":42"));
        settle();
        // The refused purchase shows the F_BALANCE string as its toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_BALANCE), ShadowToast.getTextOfLatestToast());
    }
}
