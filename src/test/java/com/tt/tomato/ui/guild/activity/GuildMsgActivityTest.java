/*
 * Robolectric tests of the guild message screen. Each test clears the message repository, seeds it
 * with one quit request or plain notice owned by RITA, and opens the activity. It then clicks the
 * row's accept or reject button against a staged backend reply, checking the request body, the
 * row's text and the state stored back in the repository. A further test posts a GuildMsgEvent
 * while the screen is open and expects the new notice to be listed.
 */
package com.tt.tomato.ui.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.model.GuildMsg;
import com.tt.tomato.data.repository.GuildMsgRepo;
import com.tt.tomato.event.GuildMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GuildMsgActivityTest extends AppTest {

    /**
     * Owner id given to every seeded message; storedState loads by this same id, so the two must
     * match.
     */
    private static final long RITA = 2001;

    /**
     * Clearing the repository first leaves exactly one message, which row() and storedState() rely
     * on when they read position 0. The helper returns only after the text is on screen, so the
     * row's view holder exists.
     */
    private static GuildMsgActivity openWithQuitRequest() {
        signIn("ana");
        GuildMsgRepo repo = new GuildMsgRepo();
        repo.deleteAll();
        // The quit id 77 is what the accept and reject requests must carry; the state starts at
        // QUIT.ordinal(), which the failure test expects to survive.
        repo.insert(new GuildMsg(1000L, "FAMILY_NOTICE_QUIT", "Mia asks to quit", "", 601L, 77L, GuildMsg.Quit.QUIT.ordinal(), false, RITA));
        GuildMsgActivity activity = start(GuildMsgActivity.class);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Mia asks to quit"));
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null until the list has bound row 0, so callers wait
     * for the row's text first.
     */
    private static View row(GuildMsgActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.guild_msg)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static int storedState() {
        return new GuildMsgRepo().loadAll(RITA).get(0).getState();
    }

    @Test
    public void ownerAcceptsAQuitRequest() {
        // The reply is staged before the screen opens so the click's request finds it.
        backend.give("/family/member/quit/pass", "{\"code\":\"S_OK\"}");
        GuildMsgActivity activity = openWithQuitRequest();
        row(activity).findViewById(R.id.btn_accept).performClick();
        assertTrue(sent("/family/member/quit/pass").contains("\"quitId\":77"));
        waitFor(() -> texts(row(activity)).contains(activity.getString(R.string.accepted)));
        assertFalse(row(activity).findViewById(R.id.btn_reject).isShown());
        // The stored state is polled rather than read once, as it may be written after the row
        // already shows "accepted".
        waitFor(() -> storedState() == GuildMsg.Quit.ACCEPT.ordinal());
    }

    @Test
    public void ownerRefusesAQuitRequest() {
        backend.give("/family/member/quit/reject", "{\"code\":\"S_OK\"}");
        GuildMsgActivity activity = openWithQuitRequest();
        row(activity).findViewById(R.id.btn_reject).performClick();
        assertTrue(sent("/family/member/quit/reject").contains("\"quitId\":77"));
        waitFor(() -> texts(row(activity)).contains(activity.getString(R.string.refused)));
        waitFor(() -> storedState() == GuildMsg.Quit.REJECT.ordinal());
    }

    @Test
    public void refusedAnswerLeavesTheRequestOpen() {
        backend.give("/family/member/quit/pass", "{\"code\":\"F_SERVER\"}");
        GuildMsgActivity activity = openWithQuitRequest();
        row(activity).findViewById(R.id.btn_accept).performClick();
        // sent() waits for the request, and settle() lets the F_SERVER reply be handled before
        // checking that neither the row nor the stored state changed.
        sent("/family/member/quit/pass");
        settle();
        assertFalse(texts(row(activity)).contains(activity.getString(R.string.accepted)));
        assertEquals(GuildMsg.Quit.QUIT.ordinal(), storedState());
    }

    @Test
    public void noticeArrivingWhileOpenIsListed() {
        GuildMsgActivity activity = openWithQuitRequest();
        // What MessageHandler posts once it has stored a guild notice.
        EventBus.getDefault().post(new GuildMsgEvent(new GuildMsg(2000L, "FAMILY_NOTICE", "Leo joined", "", 602L, 0L, 0, true, RITA)));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Leo joined"));
    }

    @Test
    public void aNoticeThatNeedsNoAnswerShowsNoButtons() {
        // Same setup as openWithQuitRequest but with a state-0 notice whose quit id is 0, so no
        // answer is expected.
        signIn("ana");
        GuildMsgRepo repo = new GuildMsgRepo();
        repo.deleteAll();
        repo.insert(new GuildMsg(2000L, "FAMILY_NOTICE", "Leo joined", "", 602L, 0L, 0, true, RITA));
        GuildMsgActivity activity = start(GuildMsgActivity.class);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Leo joined"));
        assertFalse(row(activity).findViewById(R.id.btn_accept).isShown());
        assertFalse(row(activity).findViewById(R.id.btn_reject).isShown());
    }
}
