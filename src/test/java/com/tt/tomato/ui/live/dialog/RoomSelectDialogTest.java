/*
 * Robolectric tests that drive the setting screen's room type dialog and check what /live/on
 * carries for a password live and a ticket live. They lean on LiveSettingFragmentTest's static
 * helpers: openSettings starts the push screen, pickRoomType opens the dialog and confirms one
 * row, and goLive fills the title, stubs /live/on and presses start. The After hook finishes that
 * shared push screen, so no test inherits a live from the one before.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.EditText;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.channel;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.dialog;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.goLive;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The setting screen's room type dialog: the secret lives an anchor starts with. */
@Config(qualifiers = "w360dp-h640dp")
public class RoomSelectDialogTest extends AppTest {

    @org.junit.After
    public void leave() {
        LiveSettingFragmentTest.leavePush();
    }

    /** The room type dialog's password live: four digits, then /live/on secret with the passphrase, on the private channel. */
    @Test
    public void passwordLiveGoesLiveOnThePrivateChannel() {
        LivePushActivity push = openSettings();
        View start = push.findViewById(R.id.live_setting_tv_start_live);
        // Row 3 is the row this test expects to bring up the password digits.
        pickRoomType(push, 3);
        assertEquals(View.VISIBLE, push.findViewById(R.id.live_setting_ll_pwd).getVisibility());
        assertFalse(start.isEnabled());
        EditText digits = push.findViewById(R.id.numview_edt_code);
        // Three digits are typed one at a time; start must stay disabled until the fourth arrives.
        for (String d : new String[]{"1", "2", "3"}) digits.append(d);
        assertFalse("three digits are not a password", start.isEnabled());
        digits.append("4");
        assertTrue(start.isEnabled());
        goLive(push);
        String body = sent("/live/on");
        // The body is matched as raw JSON text, so the exact key and value spelling, such as
        // "secret":true with no spaces, matters.
        assertTrue(body, body.contains("\"secret\":true") && body.contains("\"ticketPassphrase\":\"1234\""));
        // channel() reads the channel the engine joined; the password live must join pch2001, not
        // the public ch2001.
        assertEquals("pch2001", channel());
    }

    /** The ticket live: the first ticket is checked; /live/on sends its price. */
    @Test
    public void ticketLiveSendsThePrice() {
        LivePushActivity push = openSettings();
        pickRoomType(push, 1);
        androidx.recyclerview.widget.RecyclerView tickets = push.findViewById(R.id.live_setting_rv_ticket);
        assertEquals(View.VISIBLE, tickets.getVisibility());
        // Two tickets are listed; the 99 sent below is the price of the one checked first.
        assertEquals(2, tickets.getAdapter().getItemCount());
        goLive(push);
        String body = sent("/live/on");
        assertTrue(body, body.contains("\"secret\":true") && body.contains("\"ticketPrice\":99"));
    }

    /**
     * Opens the dialog from the room type row, clicks the row at the given adapter position and
     * confirms with OK. findViewHolderForAdapterPosition returns null for a row that is not laid
     * out, so a position outside the visible list ends in a NullPointerException.
     */
    static void pickRoomType(LivePushActivity push, int position) {
        push.findViewById(R.id.live_setting_room_type).performClick();
        settle();
        View dialog = dialog(push, "RoomSelectDialog");
        androidx.recyclerview.widget.RecyclerView types = dialog.findViewById(R.id.room_type_rv);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.findViewById(R.id.room_type_ok).performClick();
        // The second settle lets the setting screen apply the chosen type before the caller checks
        // it.
        settle();
    }
}
