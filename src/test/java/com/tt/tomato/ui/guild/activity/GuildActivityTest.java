/*
 * Drives GuildActivity on the pages chosen by its fragment_type extra. 4 opens the page answered
 * by /family/member/page, 2 opens the one answered by /family/owner/page, and 3 opens the edit
 * screen reached from it. openMember starts the member page and waits for the owner's name.
 * withText finds a view by exact text, and quitAndConfirm clicks the second action and then OK in
 * confirmDialog. The tests cover a quit that goes to review, a quit refused as too frequent, a
 * host role hiding the apply action, and the owner's edit button leading to a screen without it.
 */
package com.tt.tomato.ui.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GuildActivityTest extends AppTest {

    /**
     * The owner's uid 501 is what a quit must send as tid. The hostRole of user is replaced with
     * host in one test.
     */
    private static final String MEMBER = "{\"code\":\"S_OK\",\"data\":{\"hostButton\":1,\"quitButton\":1,\"joinButton\":0,\"hostRole\":\"user\","
            + "\"owner\":{\"uid\":501,\"name\":\"Sun Agency\",\"head\":\"\",\"country\":\"US\"},"
            + "\"memberList\":[{\"uid\":601,\"name\":\"Mia\",\"head\":\"\",\"shortId\":601,\"profit\":42}]}}";

    private static GuildActivity openMember() {
        signIn("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class).putExtra("fragment_type", 4);
        GuildActivity activity = start(GuildActivity.class, intent);
        // Waits for the owner's name, so the member list is shown before any test looks at it.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Sun Agency"));
        return activity;
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text, and returns null when
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void quitAndConfirm(GuildActivity activity) {
        activity.findViewById(R.id.guild_action_two).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirmDialog");
        // The OK button is matched by the system ok string.
        withText(dialog.getDialog().getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
    }

    @Test
    public void memberSeesGuildAndQuits() {
        backend.give("/family/member/page", MEMBER);
        backend.give("/family/member/quit", "{\"code\":\"S_OK\"}");
        GuildActivity activity = openMember();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Mia"));
        TextView quit = activity.findViewById(R.id.guild_action_two);
        assertEquals(activity.getString(R.string.guild_quit), quit.getText().toString());

        quitAndConfirm(activity);
        assertTrue(sent("/family/member/quit").contains("\"tid\":501"));
        // A successful quit disables the second action and relabels it as under review.
        waitFor(() -> !quit.isEnabled());
        assertEquals(activity.getString(R.string.guild_under_review), quit.getText().toString());
    }

    @Test
    public void quitTooSoonIsRefusedWithAToast() {
        backend.give("/family/member/page", MEMBER);
        // F_FREQUENT must show the guild_quit_frequent toast and leave the quit action enabled.
        backend.give("/family/member/quit", "{\"code\":\"F_FREQUENT\"}");
        GuildActivity activity = openMember();
        quitAndConfirm(activity);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.guild_quit_frequent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.guild_action_two).isEnabled());
    }

    @Test
    public void anchorMemberHasNoApplyButton() {
        // With hostRole host, the first action, apply, must not be shown.
        backend.give("/family/member/page", MEMBER.replace("\"hostRole\":\"user\"", "\"hostRole\":\"host\""));
        GuildActivity activity = openMember();
        assertFalse(activity.findViewById(R.id.guild_action_one).isShown());
    }

    @Test
    public void ownerOpensTheEditScreenWhichHasNoEditControl() {
        // The owner page and the family info are answered before signing in and starting.
        backend.give("/family/owner/page", "{\"code\":\"S_OK\",\"data\":{\"memberData\":[],"
                + "\"owner\":{\"uid\":2001,\"name\":\"Ana Agency\",\"head\":\"\"}}}");
        backend.give("/family/info", "{\"code\":\"S_OK\",\"data\":{\"fid\":2001,\"name\":\"Ana Agency\",\"head\":\"\"}}");
        signIn("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class).putExtra("fragment_type", 2);
        GuildActivity owner = start(GuildActivity.class, intent);
        waitFor(() -> texts(owner.getWindow().getDecorView()).contains("Ana Agency"));
        assertTrue(owner.findViewById(R.id.guild_edit).isShown());
        owner.findViewById(R.id.guild_edit).performClick();
        Intent opened = nextStarted(owner);
        // The edit button starts GuildActivity again with fragment_type 3.
        assertEquals(3, opened.getIntExtra("fragment_type", -1));

        GuildActivity edit = start(GuildActivity.class, opened);
        // The edit screen must hide its own edit button.
        assertFalse(edit.findViewById(R.id.guild_edit).isShown());
    }
}
