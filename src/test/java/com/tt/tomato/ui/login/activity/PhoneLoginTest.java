/*
 * Walks the phone-number sign-in screens against scripted backend answers. The flows covered are
 * number entry, password login, SMS code login, the sign-up redirect and password reset, plus the
 * disabled state of their action buttons before anything is typed. The first test goes on from
 * login into a room picked from the main screen's list. phoneIntent builds the country and phone
 * extras for screens started directly, and waitForStarted polls for the screen each step opens
 * next.
 */
package com.tt.tomato.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.data.repository.CountryRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.Arrays;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class PhoneLoginTest extends AppTest {

    /**
     * Reads the stored user JSON that serves as the successful login answer.
     */
    private static String ana() throws Exception {
        return new String(Files.readAllBytes(root("stubs/data/users/ana.json").toPath()));
    }

    /** A new user signs in, then enters a room from the main screen's list (as a device does, with no restart). */
    @Test
    public void phoneAndPasswordSignInStoresUserAndARoomOfTheMainScreenOpens() throws Exception {
        // A US country answer makes the number screen show "United States".
        backend.give("/country", "{\"code\":\"S_OK\",\"data\":{\"country\":\"US\"}}");
        backend.give("/tour/phone", "{\"code\":\"S_OK\",\"data\":{}}");
        backend.give("/tour/login/pwd", ana());
        PhoneNumberActivity number = start(PhoneNumberActivity.class);
        assertTrue(texts(number.getWindow().getDecorView()).toString(), texts(number.getWindow().getDecorView()).contains("United States"));
        ((android.widget.EditText) number.findViewById(R.id.phone_number_edt_phone)).setText("5550100");
        number.findViewById(R.id.phone_number_tv_action).performClick();
        // The number check sends the typed digits as phoneNumber.
        assertTrue(sent("/tour/phone").contains("\"phoneNumber\":\"5550100\""));
        Intent pwdIntent = waitForStarted(number);
        assertEquals(PhonePwdLoginActivity.class.getName(), pwdIntent.getComponent().getClassName());

        PhonePwdLoginActivity pwd = start(PhonePwdLoginActivity.class, pwdIntent);
        // The password screen shows the number carried by the intent.
        assertTrue(texts(pwd.getWindow().getDecorView()).contains("5550100"));
        ((android.widget.EditText) pwd.findViewById(R.id.phone_pwd_login_edt_pwd)).setText("secret1");
        pwd.findViewById(R.id.phone_pwd_login_tv_login).performClick();
        String body = sent("/tour/login/pwd");
        assertTrue(body, body.contains("\"pwd\":\"secret1\"") && body.contains("\"phoneNumber\":\"5550100\""));
        Intent main = waitForStarted(pwd);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After login, the stored user must have uid 2001.
        assertEquals(2001, new UserRepo().load().getUid());

        // The entry is queued before the main screen opens, so the room picked from its list can
        // enter live 5001.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"audienceCount\":128,\"liveUid\":1001},\"detail\":{}}}}");
        MainActivity home = start(MainActivity.class, main);
        View decor = home.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        View title = find(decor, v -> v instanceof TextView && "Evening songs".contentEquals(((TextView) v).getText()));
        while (!(title.getParent() instanceof RecyclerView)) title = (View) title.getParent();
        title.performClick();
        LivePlayActivity room = start(LivePlayActivity.class, waitForStarted(home));
        assertTrue(sent("/live/entry").contains("5001"));
        // The room shows the host's name and the audience count of 128 from the entry.
        waitFor(() -> texts(room.getWindow().getDecorView()).containsAll(Arrays.asList("Mia", "128")));
        assertFalse(room.isFinishing());
    }

    /**
     * The plain success answer used for the SMS check and the reset.
     */
    private static final String OK = "{\"code\":\"S_OK\",\"data\":{}}";

    private static Intent phoneIntent(Class<?> screen) {
        // The US login country from CountryRepo and phone 5550100, the same number typed in the
        // first test.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("country", new CountryRepo().getLoginCountry("US")).putExtra("phone", "5550100");
    }

    private static String shownMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog exists, so the contains checks simply keep failing
        // until one shows.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void shortPasswordIsRefusedAndWrongPasswordShowsTheAnswer() {
        backend.give("/tour/login/pwd", "{\"code\":\"F_PASSWORD\",\"message\":\"wrong\"}");
        PhonePwdLoginActivity pwd = start(PhonePwdLoginActivity.class, phoneIntent(PhonePwdLoginActivity.class));
        EditText field = pwd.findViewById(R.id.phone_pwd_login_edt_pwd);
        field.setText("abc12");
        // A five-character password leaves the login button disabled.
        assertFalse(pwd.findViewById(R.id.phone_pwd_login_tv_login).isEnabled());
        field.setText("wrongpw1");
        pwd.findViewById(R.id.phone_pwd_login_tv_login).performClick();
        sent("/tour/login/pwd");
        // An F_PASSWORD answer shows that resource's string in a dialog, and no screen starts.
        waitFor(() -> shownMessage().contains(pwd.getString(R.string.F_PASSWORD)));
        assertNull(nextStarted(pwd));
    }

    @Test
    public void unregisteredNumberGoesToSignUp() {
        backend.give("/country", "{\"code\":\"S_OK\",\"data\":{\"country\":\"US\"}}");
        backend.give("/tour/phone", "{\"code\":\"F_NEED_REG\",\"data\":{\"registerToken\":\"reg-1\"}}");
        PhoneNumberActivity number = start(PhoneNumberActivity.class);
        ((EditText) number.findViewById(R.id.phone_number_edt_phone)).setText("5550199");
        number.findViewById(R.id.phone_number_tv_action).performClick();
        Intent next = waitForStarted(number);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // F_NEED_REG opens sign-up and leaves the register token in the static
        // RegisterToken.sToken.
        assertEquals("reg-1", RegisterToken.sToken);
    }

    @Test
    public void smsCodeSignInOpensMainScreen() throws Exception {
        PhonePwdLoginActivity pwd = start(PhonePwdLoginActivity.class, phoneIntent(PhonePwdLoginActivity.class));
        pwd.findViewById(R.id.phone_pwd_login_tv_sms_login).performClick();
        // The SMS screen is read at once, without waiting, after the tap.
        Intent smsIntent = nextStarted(pwd);
        assertEquals(PhoneSMSLoginActivity.class.getName(), smsIntent.getComponent().getClassName());

        backend.give("/tour/sms", "{\"code\":\"S_OK\",\"data\":{\"smsCode\":\"1234\"}}");
        backend.give("/tour/login/smscode", ana());
        PhoneSMSLoginActivity sms = start(PhoneSMSLoginActivity.class, smsIntent);
        TextView send = sms.findViewById(R.id.phone_sms_login_tv_send_sms);
        send.performClick();
        assertTrue(sent("/tour/sms").contains("\"phoneNumber\":\"5550100\""));
        // After sending, the button is disabled and its text holds a number.
        waitFor(() -> !send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().matches(".*\\d+.*"));
        ((EditText) sms.findViewById(R.id.phone_sms_login_edt_sms_code)).setText("1234");
        sms.findViewById(R.id.phone_sms_login_tv_login).performClick();
        // The typed code goes out as smsCode.
        assertTrue(sent("/tour/login/smscode").contains("\"smsCode\":\"1234\""));
        assertEquals(MainActivity.class.getName(), waitForStarted(sms).getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsTheError() {
        backend.give("/tour/login/smscode", "{\"code\":\"F_SMSCODE\"}");
        PhoneSMSLoginActivity sms = start(PhoneSMSLoginActivity.class, phoneIntent(PhoneSMSLoginActivity.class));
        ((EditText) sms.findViewById(R.id.phone_sms_login_edt_sms_code)).setText("9999");
        sms.findViewById(R.id.phone_sms_login_tv_login).performClick();
        sent("/tour/login/smscode");
        // An F_SMSCODE answer shows that resource's string in a dialog, and no screen starts.
        waitFor(() -> shownMessage().contains(sms.getString(R.string.F_SMSCODE)));
        assertNull(nextStarted(sms));
    }

    @Test
    public void forgottenPasswordIsResetThenBackToSignIn() {
        backend.give("/tour/sms", "{\"code\":\"S_OK\",\"data\":{\"smsCode\":\"\"}}");
        backend.give("/tour/sms/check", OK);
        backend.give("/tour/reset/pwd", OK);
        PhonePwdLoginActivity pwd = start(PhonePwdLoginActivity.class, phoneIntent(PhonePwdLoginActivity.class));
        pwd.findViewById(R.id.phone_pwd_login_tv_forget).performClick();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, nextStarted(pwd));
        forget.findViewById(R.id.forget_pwd_tv_send_sms).performClick();
        sent("/tour/sms");
        ((EditText) forget.findViewById(R.id.forget_pwd_edt_sms_code)).setText("4321");
        forget.findViewById(R.id.forget_pwd_tv_action).performClick();
        // The code check must carry the typed 4321.
        assertTrue(sent("/tour/sms/check").contains("\"smsCode\":\"4321\""));
        SetPwdActivity set = start(SetPwdActivity.class, waitForStarted(forget));
        ((EditText) set.findViewById(R.id.set_pwd_edt_pwd)).setText("newpass1");
        set.findViewById(R.id.set_pwd_tv_action).performClick();
        String body = sent("/tour/reset/pwd");
        // The reset sends the new password together with the checked code, then returns to the
        // password screen.
        assertTrue(body, body.contains("\"pwd\":\"newpass1\"") && body.contains("\"smsCode\":\"4321\""));
        assertEquals(PhonePwdLoginActivity.class.getName(), waitForStarted(set).getComponent().getClassName());
    }

    private static Intent waitForStarted(android.app.Activity activity) {
        Intent[] found = new Intent[1];
        // Same polling as in the Google test: the first non-null started intent, held in a
        // one-slot array.
        waitFor(() -> (found[0] = nextStarted(activity)) != null);
        return found[0];
    }

    @Test
    public void noNumberOrCodeIsSentBeforeOneIsTyped() {
        backend.give("/country", "{\"code\":\"S_OK\",\"data\":{\"country\":\"US\"}}");
        PhoneNumberActivity number = start(PhoneNumberActivity.class);
        android.view.View next = number.findViewById(R.id.phone_number_tv_action);
        // The number screen's action stays disabled until digits are typed.
        assertFalse(next.isEnabled());
        ((EditText) number.findViewById(R.id.phone_number_edt_phone)).setText("5550100");
        assertTrue(next.isEnabled());
        PhoneSMSLoginActivity sms = start(PhoneSMSLoginActivity.class, phoneIntent(PhoneSMSLoginActivity.class));
        // The SMS and reset screens' action buttons also start disabled, with no code typed.
        assertFalse(sms.findViewById(R.id.phone_sms_login_tv_login).isEnabled());
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, phoneIntent(ForgetPwdActivity.class));
        assertFalse(forget.findViewById(R.id.forget_pwd_tv_action).isEnabled());
    }
}
