/*
 * Robolectric test of signing out from the settings screen: tap sign out, confirm in the dialog,
 * then expect the login screen, a finishing settings screen and no stored user. click searches a
 * view tree by label, which is how the dialog's OK button is pressed without knowing its id.
 */
package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tt.tomato.R;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class SignOutTest extends AppTest {

    /** Clicks the view under {@code root} that shows {@code text}. */
    static boolean click(View root, String text) {
        // The search is depth-first. The first TextView whose text equals text exactly is clicked,
        // and the search stops with performClick's result, which is false when no click listener
        // is set.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        // False covers both a leaf that does not match and a group where no child matched, so the
        // test's assertTrue fails when OK is missing.
        return false;
    }

    @Test
    public void signOutFromSettingsForgetsTheUserAndOpensSignIn() {
        signIn("ana");
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), false, false));
        setting.findViewById(R.id.sign_out_btn).performClick();
        // settle runs before the dialog is read, so the dialog opened by the sign-out tap is the
        // latest one.
        settle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(android.R.string.ok)));
        // A second settle lets the work triggered by OK finish before the next intent and the user
        // store are read.
        settle();
        Intent next = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(new UserRepo().load());
    }
}
