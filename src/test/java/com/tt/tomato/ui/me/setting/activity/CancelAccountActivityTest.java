/*
 * Follows account cancellation from the settings screen. The OK on the first step (fragment tag
 * "1") leads to the terms step (tag "2"), whose agree row unlocks after a wait and whose OK sends
 * /user/logout. agreedCancelPage does all of this with a chosen logout answer and returns the
 * terms fragment. The tests then check that success shows a confirm dialog leading to login and
 * clears the saved user, and that a refusal toasts the server's message and keeps the user.
 */
package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tt.tomato.R;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class CancelAccountActivityTest extends AppTest {

    /** From settings to the cancel page, its terms read and agreed; gives the page. */
    private static Fragment agreedCancelPage(String answer) {
        signIn("ana");
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        backend.give("/user/logout", answer);
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        setting.findViewById(R.id.cancel_acount_tv).performClick();
        CancelAccountActivity cancel = start(CancelAccountActivity.class, nextStarted(setting));
        cancel.getSupportFragmentManager().findFragmentByTag("1").requireView().findViewById(R.id.tv_ok).performClick();
        settle();
        Fragment page = cancel.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(page.isVisible());
        // The page names the signed-in user in brackets.
        assertTrue(texts(page.requireView()).toString(), texts(page.requireView()).toString().contains("[Ana]"));
        View agree = page.requireView().findViewById(R.id.ll_agree_terms);
        View ok = page.requireView().findViewById(R.id.tv_ok);
        assertFalse(agree.isEnabled());
        // The agree row starts disabled and is enabled only after 12 seconds of main-looper time
        // have passed.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertTrue(agree.isEnabled());
        // OK stays disabled until the terms are agreed.
        assertFalse(ok.isEnabled());
        agree.performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        sent("/user/logout");
        settle();
        return page;
    }

    @Test
    public void confirmedCancelSignsOutToLogin() {
        Fragment page = agreedCancelPage("{\"code\":\"S_OK\"}");
        DialogFragment done = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("confirmDialog");
        assertNotNull(done);
        assertTrue(SignOutTest.click(done.requireView(), page.getString(R.string.ok)));
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted(page.requireActivity()).getComponent().getClassName());
        // A confirmed cancel leaves no saved user in UserRepo.
        assertEquals(null, new UserRepo().load());
    }

    @Test
    public void refusedCancelSaysWhyAndKeepsTheUser() {
        Fragment page = agreedCancelPage("{\"code\":\"F_PERMISSION\",\"messageI18n\":\"Balance left\"}");
        // The refusal's messageI18n is shown as a toast, and no confirm dialog is added.
        assertEquals("Balance left", ShadowToast.getTextOfLatestToast());
        assertEquals(null, page.getChildFragmentManager().findFragmentByTag("confirmDialog"));
        // uid 2001 is the user signed in as "ana", still saved after the refusal.
        assertEquals(2001, new UserRepo().load().getUid());
    }
}
