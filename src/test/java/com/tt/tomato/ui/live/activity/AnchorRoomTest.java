/*
 * Robolectric tests and shared helpers for the anchor side of live rooms, where Ana hosts from
 * LivePushActivity. openSettings signs in, grants permissions, lets the deferred startup create
 * the RTC engine and starts the push screen; it keeps the screen in a static field that later
 * helpers and the @After hook use. From there, openVoiceRoom, openVideoRoom or goLive pick a type
 * and start, and the tests drive seat taps, the profile and seat manage dialogs, the guest list
 * and the seats sheet against answers given to the fake backend. Dialogs are found by tag through
 * a recursive search over fragments and their child fragments.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.rte.RteEngine;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.ui.widget.multiaudiolive.AudioSeatView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class AnchorRoomTest extends AppTest {

    /**
     * Three seats: seat 0 holds Ana (2001), seat 1 holds Lou (3301) with mute, hangup and close
     * allowed, and seat 2 is empty.
     */
    static final String SEATS = "[{\"seat\":{\"index\":0},\"user\":{\"uid\":2001,\"name\":\"Ana\"}},"
            + "{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"},"
            + "\"operate\":{\"mute\":true,\"hangup\":true,\"close\":true}},{\"seat\":{\"index\":2}}]";

    /**
     * Set by openSettings and finished in leave(), so each test starts from a new push screen.
     */
    private static LivePushActivity push;

    @After
    public void leave() {
        leavePush();
    }

    /** The anchor leaves the push screen. */
    public static void leavePush() {
        // Skips the finish when no screen was started or it is already finishing.
        if (push != null && !push.isFinishing()) push.finish();
        settle();
    }

    /** Ana opens her voice room from the push screen's setting page: the audio tab, start, /voice/on. */
    public static LivePushActivity openVoiceRoom() {
        // Wraps SEATS in PartyRoomTest's entry answer, which is used as the /voice/on reply.
        return openVoiceRoom(PartyRoomTest.entry(SEATS));
    }

    /** The same, with {@code on} as the /voice/on answer. */
    public static LivePushActivity openVoiceRoom(String on) {
        openSettings();
        // The audio tab of the type row (its layout is the go-live screen's).
        BaseQuickAdapter types = (BaseQuickAdapter) ((RecyclerView) push.findViewById(R.id.live_type_rv)).getAdapter();
        // Calls the type row's item listener directly with a null view; position 2 picks the audio
        // tab.
        types.getOnItemClickListener().onItemClick(types, null, 2);
        settle();
        // The answer is given after the tab change and before the start tap, which is what sends
        // /voice/on.
        backend.give("/voice/on", on);
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/voice/on");
        // Advances the looper 500 ms after the start request, before waiting for the seats.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View decor = push.getWindow().getDecorView();
        // Lou's name shows once the seats from the answer are drawn.
        waitFor(() -> texts(decor).contains("Lou"));
        return push;
    }

    /** Ana opens her video multi-guest room from the setting page: the Multi-guest tab, start, /room/on. */
    static LivePushActivity openVideoRoom() {
        openSettings();
        // Sets the party first-start flag to false before the type is picked.
        CommonSharedPreUtils.setFirstStartParty(CommonSharedPreUtils.getCommonPreferences(), false);
        BaseQuickAdapter types = (BaseQuickAdapter) ((RecyclerView) push.findViewById(R.id.live_type_rv)).getAdapter();
        // Position 1 of the type row picks the multi-guest tab.
        types.getOnItemClickListener().onItemClick(types, null, 1);
        settle();
        // SEATS has one closing bracket, so this appends seats 3 to 5, giving six seats numbered 0
        // to 5.
        String seats = SEATS.replace("]", ",{\"seat\":{\"index\":3}},{\"seat\":{\"index\":4}},{\"seat\":{\"index\":5}}]");
        // Inserts sixRoom true ahead of the fullRoom key of the entry answer.
        backend.give("/room/on", PartyRoomTest.entry(seats).replace("{\"fullRoom\"", "{\"sixRoom\":true,\"fullRoom\""));
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/room/on");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View decor = push.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Lou"));
        return push;
    }

    public static LivePushActivity openSettings() {
        signIn("ana");
        // Camera, audio and location are granted up front, so the screen does not stop at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the deferred startup tasks (AgoraTask among them) start 3 s after launch
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // Waits for the RTC engine, which the deferred startup creates, before the push screen
        // starts.
        waitFor(() -> RteEngine.getInstance().isEngineCreated());
        // Reads the prepare stub's data object as the LivePrepare that the push screen starts
        // with.
        LivePrepare prepare = new Gson().fromJson(JsonParser.parseString(LivePushActivityTest.read("data/live/prepare.json"))
                .getAsJsonObject().get("data"), LivePrepare.class);
        // Stores the screen in the static field that the other helpers and leavePush use.
        push = start(LivePushActivity.class, LivePushActivity.createIntent(RuntimeEnvironment.getApplication(), prepare));
        return push;
    }

    /** From the setting page, a public live: /live/on, live 3001. */
    public static void goLive() {
        // A public live: live 3001 for anchor 2001 on channel ch2001.
        backend.give("/live/on", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":3001,\"liveUid\":2001}},"
                + "\"publicGuestToken\":{\"channel\":\"ch2001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/live/on");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Waits on the static liveActive flag, which the push screen sets once live.
        waitFor(() -> LivePushActivity.liveActive);
        settle();
    }

    static void tapSeat(View decor, String name) {
        // The name must be on screen; the search then climbs from its text view up to the
        // enclosing AudioSeatView.
        View seat = find(decor, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        while (!(seat instanceof AudioSeatView)) seat = (View) seat.getParent();
        seat.performClick();
        settle();
    }

    public static View dialog(LivePushActivity push, String tag) {
        // Returns the decor view of the tagged DialogFragment's dialog, so callers can look up its
        // views by id.
        return find(push.getSupportFragmentManager().getFragments(), tag).getDialog().getWindow().getDecorView();
    }

    /**
     * Searches depth-first, a fragment before its children. The tag must belong to a
     * DialogFragment, because a match is cast to it; null means no fragment has the tag.
     */
    public static DialogFragment find(List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag())) return (DialogFragment) f;
            DialogFragment found = find(f.getChildFragmentManager().getFragments(), tag);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theAnchorMutesAndHangsUpAGuestSeat() {
        LivePushActivity push = openVoiceRoom();
        View decor = push.getWindow().getDecorView();
        tapSeat(decor, "Lou");
        // The manage button in the profile dialog opens the seat manage dialog.
        dialog(push, "profileDialog").findViewById(R.id.fl_manage).performClick();
        settle();
        // A refused mute keeps the seat dialog open; the next try goes through.
        backend.give("/voice/mute", "{\"code\":\"F_PERMISSION\"}");
        View mute = dialog(push, "multiGuestSeatManageDialog").findViewById(R.id.multi_guestlive_seat_manage_tv_mute);
        mute.performClick();
        sent("/voice/mute");
        settle();
        // The refusal shows the toast text for F_PERMISSION.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_PERMISSION), ShadowToast.getTextOfLatestToast());
        assertTrue(find(push.getSupportFragmentManager().getFragments(), "multiGuestSeatManageDialog").getDialog().isShowing());
        // The retry gets an S_OK answer carrying the seats.
        backend.give("/voice/mute", "{\"code\":\"S_OK\",\"data\":" + SEATS + "}");
        mute.performClick();
        settle();
        String muted = sent("/voice/mute");
        // The request names live 7001, seat 1 and mute true.
        assertTrue(muted, muted.contains("\"lid\":7001") && muted.contains("\"index\":1") && muted.contains("\"mute\":true"));
        // A successful mute closes the seat manage dialog.
        assertEquals(null, find(push.getSupportFragmentManager().getFragments(), "multiGuestSeatManageDialog"));

        // Hang up takes the guest off the seat.
        tapSeat(decor, "Lou");
        dialog(push, "profileDialog").findViewById(R.id.fl_manage).performClick();
        settle();
        // The hangup path is /voice/handup; its answer uses PartyRoomTest's seats.
        backend.give("/voice/handup", "{\"code\":\"S_OK\",\"data\":" + PartyRoomTest.SEATS + "}");
        dialog(push, "multiGuestSeatManageDialog").findViewById(R.id.multi_guestlive_seat_manage_tv_hangup).performClick();
        String hangup = sent("/voice/handup");
        // Lou's uid 3301 and seat 1 are both sent.
        assertTrue(hangup, hangup.contains("3301") && hangup.contains("\"index\":1"));
    }

    @Test
    public void theAnchorAcceptsAViewerAskingToJoinHerLive() {
        openSettings();
        goLive();
        // One waiting viewer, Leo (1002).
        backend.give("/live/guest/list", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[{\"uid\":1002,\"name\":\"Leo\"}],\"connecting\":[]}}");
        push.findViewById(R.id.live_iv_guestlive).performClick();
        settle();
        View guests = dialog(push, "guestLiveDialog");
        waitFor(() -> texts(guests).contains("Leo"));
        // The accept answer moves Leo from waiting to connecting.
        backend.give("/live/guest/join/accept", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[],\"connecting\":[{\"uid\":1002,\"name\":\"Leo\"}]}}");
        find(guests, v -> v.getId() == R.id.item_guestlive_waiting_tv_accept).performClick();
        String accepted = sent("/live/guest/join/accept");
        // Both the live id 3001 and Leo's uid 1002 appear in the request.
        assertTrue(accepted, accepted.contains("3001") && accepted.contains("1002"));
        settle();
        // The guest dialog closes after the accept.
        assertTrue(find(push.getSupportFragmentManager().getFragments(), "guestLiveDialog") == null);
    }

    @Test
    public void theAnchorKicksAGuestOutOfTheRoom() {
        LivePushActivity push = openVoiceRoom();
        // The profile answer allows kick and forbid on Lou.
        backend.give("/room/user/get", "{\"code\":\"S_OK\",\"data\":{\"kick\":true,\"forbid\":true,\"user\":{\"uid\":3301,\"name\":\"Lou\"},\"detail\":{}}}");
        tapSeat(push.getWindow().getDecorView(), "Lou");
        // Tapping the seat loads Lou's profile with uid 3301.
        assertTrue(sent("/room/user/get").contains("3301"));
        settle();
        dialog(push, "profileDialog").findViewById(R.id.profile_iv_setting).performClick();
        settle();
        // The settings icon opens a popup menu, which is found as the latest popup window.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        backend.give("/room/user/kick", "{\"code\":\"S_OK\"}");
        menu.getContentView().findViewById(R.id.profile_setting_tv_kick).performClick();
        String kick = sent("/room/user/kick");
        // The kick names live 7001 and target 3301.
        assertTrue(kick, kick.contains("\"lid\":7001") && kick.contains("\"tid\":3301"));
        settle();
        // The menu closes after the kick.
        assertFalse(menu.isShowing());
    }

    @Test
    public void theSeatsSheetOffersAcceptAndRejectToWaitingViewersAndRemoveAndMuteForGuests() {
        LivePushActivity push = openVideoRoom();
        // The member list drops the empty seat 2, leaving Ana and Lou.
        backend.give("/room/member", "{\"code\":\"S_OK\",\"data\":" + SEATS.replace(",{\"seat\":{\"index\":2}}", "") + "}");
        // Kim (3302) is waiting to join.
        backend.give("/room/guest/list", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[{\"uid\":3302,\"name\":\"Kim\"}]}}");
        push.findViewById(R.id.live_iv_seat_manage).performClick();
        settle();
        View sheet = dialog(push, "audienceDialog");
        waitFor(() -> texts(sheet).contains("Kim"));
        // The sheet opens on the waiting list, so Kim's row offers the waiting controls.
        assertControls(sheet, "Kim", true);
        // The seat checkbox switches the sheet to the seated guests.
        sheet.findViewById(R.id.cb_seat).performClick();
        settle();
        assertControls(sheet, "Lou", false);
        // Remove takes the guest off his seat.
        backend.give("/room/handup", "{\"code\":\"S_OK\",\"data\":" + SEATS + "}");
        row(sheet, "Lou").findViewById(R.id.item_multi_guestlive_guest_tv_remove).performClick();
        String removed = sent("/room/handup");
        // Lou's uid and his seat 1 are both sent.
        assertTrue(removed, removed.contains("3301") && removed.contains("\"index\":1"));
    }

    private static View row(View sheet, String name) {
        // Finds the name, then climbs to the row's root, ll_main, so that the row's own buttons
        // are found and not another row's.
        View row = find(sheet, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        while (row.getId() != R.id.ll_main) row = (View) row.getParent();
        return row;
    }

    /** A waiting viewer's row offers Reject and accept only, a seated guest's Remove and mute only. */
    private static void assertControls(View sheet, String name, boolean waiting) {
        // isShown is true only if the view and all its parents are visible, so each control is
        // checked as actually on screen.
        View row = row(sheet, name);
        assertEquals(waiting, row.findViewById(R.id.item_multi_guestlive_guest_tv_reject).isShown());
        assertEquals(waiting, row.findViewById(R.id.item_multi_guestlive_guest_iv_join).isShown());
        assertEquals(!waiting, row.findViewById(R.id.item_multi_guestlive_guest_tv_remove).isShown());
        assertEquals(!waiting, row.findViewById(R.id.item_multi_guestlive_guest_iv_mute).isShown());
    }
}
