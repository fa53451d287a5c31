/*
 * Tests binding a phone and changing its password from the settings screen. phoneRow answers the
 * bind check and taps the phone row; the check answer decides which screen opens next. codeChecked
 * goes on through number, SMS and code check and returns the password screen, or null when no
 * screen follows.
 */
package com.tt.tomato.ui.me.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class BindPhoneActivityTest extends AppTest {

    /**
     * Success answer reused for every stub that only needs to succeed.
     */
    private static final String OK = "{\"code\":\"S_OK\",\"data\":{}}";

    /** Settings with the bind check answered, then a tap on the phone row. */
    private static Intent phoneRow(String bindCheck) {
        // The check, country and SMS stubs must be in place before settings starts, since it asks
        // for the bind check while starting.
        signIn("ana");
        backend.give("/tour/bind/check", bindCheck);
        backend.give("/country", "{\"code\":\"S_OK\",\"data\":{\"country\":\"US\"}}");
        backend.give("/tour/sms", "{\"code\":\"S_OK\",\"data\":{\"smsCode\":\"\"}}");
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        // The tap waits until the bind check went out and its answer has been handled.
        sent("/tour/bind/check");
        settle();
        setting.findViewById(R.id.ll_phone_binding).performClick();
        return nextStarted(setting);
    }

    /**
     * Returns null when the code check starts no screen, which wrongCodeStaysOnTheBindScreen
     * relies on.
     */
    private static BindPhoneSetPwdActivity codeChecked(String checkAnswer) {
        backend.give("/tour/sms/check", checkAnswer);
        BindPhoneActivity bind = start(BindPhoneActivity.class, phoneRow(OK));
        // Waits for the dialing code "1" of the US country answer before typing the number.
        waitFor(() -> texts(bind.getWindow().getDecorView()).contains("1"));
        ((EditText) bind.findViewById(R.id.bind_phone_edt_phone)).setText("5550100");
        bind.findViewById(R.id.bind_phone_tv_send_sms).performClick();
        assertTrue(sent("/tour/sms").contains("\"phoneNumber\":\"5550100\""));
        ((EditText) bind.findViewById(R.id.bind_phone_edt_sms_code)).setText("4321");
        bind.findViewById(R.id.bind_phone_tv_action).performClick();
        assertTrue(sent("/tour/sms/check").contains("\"smsCode\":\"4321\""));
        settle();
        Intent next = nextStarted(bind);
        return next == null ? null : start(BindPhoneSetPwdActivity.class, next);
    }

    @Test
    public void unboundPhoneIsBoundWithCodeAndPassword() {
        backend.give("/tour/bind/doit", OK);
        BindPhoneSetPwdActivity pwd = codeChecked(OK);
        EditText field = pwd.findViewById(R.id.bp_set_pwd_edt_pwd);
        field.setText("abc12");
        // "abc12" leaves the action disabled; "newpass1" below is accepted.
        assertFalse(pwd.findViewById(R.id.bp_set_pwd_tv_action).isEnabled());
        field.setText("newpass1");
        pwd.findViewById(R.id.bp_set_pwd_tv_action).performClick();
        String body = sent("/tour/bind/doit");
        // The bind body carries the dialing code, number, SMS code and new password together.
        assertTrue(body, body.contains("\"contryCode\":\"1\"") && body.contains("\"phoneNumber\":\"5550100\"")
                && body.contains("\"smsCode\":\"4321\"") && body.contains("\"pwd\":\"newpass1\""));
        settle();
        BindPhoneSuccessActivity success = start(BindPhoneSuccessActivity.class, nextStarted(pwd));
        assertTrue(texts(success.getWindow().getDecorView()).contains(success.getString(R.string.bind_success)));
        // Back leads to settings and closes the success screen.
        success.onBackPressed();
        assertEquals(SettingActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void wrongCodeStaysOnTheBindScreen() {
        // A refused code starts no password screen, so codeChecked returns null.
        assertNull(codeChecked("{\"code\":\"F_SMSCODE\"}"));
    }

    @Test
    public void numberBoundToAnotherAccountIsRefusedInADialog() {
        // A duplicate answer to the bind request must end in a dialog, not a new screen.
        backend.give("/tour/bind/doit", "{\"code\":\"F_DUPLICATE\"}");
        BindPhoneSetPwdActivity pwd = codeChecked(OK);
        ((EditText) pwd.findViewById(R.id.bp_set_pwd_edt_pwd)).setText("newpass1");
        pwd.findViewById(R.id.bp_set_pwd_tv_action).performClick();
        sent("/tour/bind/doit");
        waitFor(() -> pwd.getSupportFragmentManager().findFragmentByTag("confirmDialog") != null);
        DialogFragment dialog = (DialogFragment) pwd.getSupportFragmentManager().findFragmentByTag("confirmDialog");
        // The dialog text is the phone_is_bound string, and nothing else is started.
        assertTrue(texts(dialog.requireView()).contains(pwd.getString(R.string.phone_is_bound)));
        assertNull(nextStarted(pwd));
    }

    @Test
    public void boundPhoneChangesItsPasswordBySms() {
        // A duplicate bind check that carries a country code and phone opens the bound screen
        // instead of the bind screen.
        Intent boundIntent = phoneRow("{\"code\":\"F_DUPLICATE\",\"data\":{\"countryCode\":\"1\",\"phone\":\"5550100\"}}");
        BoundActivity bound = start(BoundActivity.class, boundIntent);
        // The bound number is shown as "+" plus dialing code, two spaces, then the number.
        assertTrue(texts(bound.getWindow().getDecorView()).contains("+1  5550100"));
        bound.findViewById(R.id.tv_change_pwd).performClick();
        ChangePwdSmsActivity sms = start(ChangePwdSmsActivity.class, nextStarted(bound));
        sms.findViewById(R.id.tv_send_sms).performClick();
        assertTrue(sent("/tour/sms").contains("\"phoneNumber\":\"5550100\""));
        // No code typed yet, so the action stays disabled.
        assertFalse(sms.findViewById(R.id.tv_action).isEnabled());
        // Both stubs are set before the action tap, as the tap sends the check and the reset
        // follows.
        backend.give("/tour/sms/check", OK);
        backend.give("/tour/reset/pwd", OK);
        ((EditText) sms.findViewById(R.id.edt_sms_code)).setText("2468");
        sms.findViewById(R.id.tv_action).performClick();
        sent("/tour/sms/check");
        settle();
        BindPhoneSetPwdActivity pwd = start(BindPhoneSetPwdActivity.class, nextStarted(sms));
        // The same password screen is reused, titled change_password in this flow.
        assertTrue(texts(pwd.getWindow().getDecorView()).contains(pwd.getString(R.string.change_password)));
        ((EditText) pwd.findViewById(R.id.bp_set_pwd_edt_pwd)).setText("changed1");
        pwd.findViewById(R.id.bp_set_pwd_tv_action).performClick();
        String body = sent("/tour/reset/pwd");
        // The reset carries the new password and the SMS code typed on the previous screen.
        assertTrue(body, body.contains("\"pwd\":\"changed1\"") && body.contains("\"smsCode\":\"2468\""));
        settle();
        BindPhoneSuccessActivity success = start(BindPhoneSuccessActivity.class, nextStarted(pwd));
        assertTrue(texts(success.getWindow().getDecorView()).contains(success.getString(R.string.changing_success)));
    }
}
