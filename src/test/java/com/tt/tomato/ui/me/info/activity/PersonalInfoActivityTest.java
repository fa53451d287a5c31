/*
 * Drives another user's profile screen against a faked backend. Each test signs in as "ana",
 * serves a canned profile for uid 3001 and opens PersonalInfoActivity on it. It then taps follow,
 * chat, the more menu's block entry or the report dialog, and checks both the request body the app
 * sent and how the screen changed. Each test registers its canned answers with backend.give before
 * the tap that triggers the request. All tests run on the 360×640 dp screen set by the class's
 * Config.
 */
package com.tt.tomato.ui.me.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.msg.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class PersonalInfoActivityTest extends AppTest {

    /**
     * Profile answer with follow false and canChat true, so the follow button starts as "Follow"
     * and the chat entry works. uid and shortId are both 3001, the number the tests look for on
     * screen and in request bodies.
     */
    private static final String BOB = "{\"code\":\"S_OK\",\"data\":{\"fansCount\":1200,\"followCount\":5,"
            + "\"user\":{\"uid\":3001,\"shortId\":3001,\"name\":\"Bob\",\"gender\":\"male\",\"country\":\"BR\"},"
            + "\"relation\":{\"follow\":false,\"black\":false,\"canChat\":true},\"detail\":{\"age\":30,\"bio\":\"Hi\"}}}";

    private static PersonalInfoActivity openBob() {
        backend.give("/user/get", BOB);
        signIn("ana");
        PersonalInfoActivity page = start(PersonalInfoActivity.class,
                PersonalInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 3001));
        // Blocks until the loaded name appears, so callers act on a filled-in page rather than the
        // bare layout.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Bob"));
        return page;
    }

    private static TextView followButton(PersonalInfoActivity page) {
        return page.findViewById(R.id.btn_follow);
    }

    @Test
    public void profileShowsTheUserAndFollowsThem() {
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        PersonalInfoActivity page = openBob();
        assertTrue(texts(page.getWindow().getDecorView()).contains("3001"));
        assertTrue(sent("/user/get").contains("3001"));
        assertEquals("Follow", followButton(page).getText().toString());

        page.findViewById(R.id.ll_follow).performClick();
        String body = sent("/relation/follow");
        // The body is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(body, body.contains("\"onoff\":true") && body.contains("\"tid\":3001"));
        waitFor(() -> "Unfollow".contentEquals(followButton(page).getText()));

        page.findViewById(R.id.ll_chat).performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aRefusedFollowKeepsTheButton() {
        backend.give("/relation/follow", "{\"code\":\"E_FAIL\"}");
        PersonalInfoActivity page = openBob();
        page.findViewById(R.id.ll_follow).performClick();
        // Waiting for the request and then settling makes sure the E_FAIL answer has been received
        // and handled, so the unchanged label is checked after the refusal and not merely before
        // it.
        sent("/relation/follow");
        settle();
        assertEquals("Follow", followButton(page).getText().toString());
    }

    @Test
    public void blockFromTheMoreMenuTurnsItToUnblock() {
        backend.give("/relation/black", "{\"code\":\"S_OK\"}");
        PersonalInfoActivity page = openBob();
        page.findViewById(R.id.iv_more).performClick();
        // The menu is a PopupWindow, not part of the activity's view tree, so its buttons are
        // reached through Robolectric's record of the latest popup.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView block = menu.getContentView().findViewById(R.id.btn_block);
        assertEquals("Block", block.getText().toString());
        block.performClick();
        String body = sent("/relation/black");
        assertTrue(body, body.contains("\"onoff\":true") && body.contains("\"tid\":3001"));
        settle();
        menu.dismiss();
        page.findViewById(R.id.iv_more).performClick();
        // This reads the TextView found in the first menu, so it passes only if the reopened menu
        // shows that same content view with its label turned into "Unblock".
        assertEquals("Unblock", block.getText().toString());
    }

    private static DialogFragment openReport(PersonalInfoActivity page) {
        page.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_report).performClick();
        settle();
        // Opens the more menu, taps Report and returns the dialog fragment registered under the
        // "reportDialog" tag. settle lets the fragment transaction run so that the lookup finds
        // it.
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("reportDialog");
    }

    @Test
    public void aReportCannotBeSubmittedBeforeAReasonIsPicked() {
        View dialog = openReport(openBob()).getDialog().getWindow().getDecorView();
        View submit = dialog.findViewById(R.id.report_tv_submit);
        assertFalse(submit.isEnabled());
        dialog.findViewById(R.id.report_rb_ads).performClick();
        assertTrue(submit.isEnabled());
    }

    @Test
    public void reportFromTheMoreMenuSendsTheReason() {
        backend.give("/report", "{\"code\":\"S_OK\"}");
        PersonalInfoActivity page = openBob();
        DialogFragment report = openReport(page);
        View dialog = report.getDialog().getWindow().getDecorView();
        TextView submit = dialog.findViewById(R.id.report_tv_submit);
        dialog.findViewById(R.id.report_rb_abuse).performClick();
        settle();
        submit.performClick();
        String body = sent("/report");
        assertTrue(body, body.contains("\"uid\":3001") && body.contains("\"reason\":\"Abuse\""));
        // After a successful submit the dialog closes, which the test observes as the fragment no
        // longer being added.
        waitFor(() -> !report.isAdded());
    }
}
