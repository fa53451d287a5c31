/*
 * Drives sign-up and profile screens end to end against a stubbed backend: each test stubs answers
 * with backend.give, starts a screen, clicks its views, then reads back what was sent with sent()
 * or which screen was started with nextStarted(). The full flow passes each started Intent into
 * start() to reach the next screen, so the steps must run in order. Other tests open the profile
 * screen directly and cover a missing gender, a refused registration, avatar upload success and
 * refusal, an under-age birthday and the disabled next button.
 */
package com.tt.tomato.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.data.repository.CountryRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.home.activity.RecommendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class SignUpTest extends AppTest {

    /**
     * Polls until the activity has started another screen and returns that Intent. The one-slot
     * array lets the lambda store its result, since a lambda may only capture effectively final
     * locals.
     */
    private static Intent waitForStarted(android.app.Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(activity)) != null);
        return found[0];
    }

    /**
     * Opens the profile screen straight away for the US login country with the password
     * "newpass1", skipping the SMS and password steps that the full flow goes through.
     */
    private static FillProfileActivity profile() {
        return start(FillProfileActivity.class, FillProfileActivity.createIntentForCountry(
                RuntimeEnvironment.getApplication(), new CountryRepo().getLoginCountry("US"), "newpass1"));
    }

    @Test
    public void signUpRegistersThenFollowsRecommendedHosts() throws Exception {
        // The register request must carry this token; the check further down looks for "reg-7" in
        // its body.
        RegisterToken.sToken = "reg-7";
        backend.give("/tour/sms", "{\"code\":\"S_OK\",\"data\":{\"smsCode\":\"\"}}");
        backend.give("/tour/sms/check", "{\"code\":\"S_OK\",\"data\":{}}");
        // The register answer is read from a stub file under the test root rather than written
        // inline.
        backend.give("/tour/register", new String(Files.readAllBytes(root("stubs/data/users/ana.json").toPath())));
        // Two recommended users, uids 3001 and 3002, whose ids must both appear in the batch
        // follow request.
        backend.give("/main/recommend/user/register", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3001,\"name\":\"Bo\"}},{\"user\":{\"uid\":3002,\"name\":\"Cy\"}}]}");
        backend.give("/relation/follow/batch", "{\"code\":\"S_OK\",\"messageI18n\":\"Followed\"}");

        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.newIntent(
                RuntimeEnvironment.getApplication(), new CountryRepo().getLoginCountry("US"), "5550199"));
        signUp.findViewById(R.id.sign_up_tv_send_sms).performClick();
        // The SMS request must carry the phone number handed to newIntent.
        assertTrue(sent("/tour/sms").contains("5550199"));
        ((EditText) signUp.findViewById(R.id.sign_up_edt_sms_code)).setText("2468");
        signUp.findViewById(R.id.sign_up_tv_action).performClick();
        assertTrue(sent("/tour/sms/check").contains("\"smsCode\":\"2468\""));
        // The password screen is started from the Intent the sign-up screen launched after the
        // code check.
        SetPwdActivity set = start(SetPwdActivity.class, waitForStarted(signUp));
        ((EditText) set.findViewById(R.id.set_pwd_edt_pwd)).setText("newpass1");
        set.findViewById(R.id.set_pwd_tv_action).performClick();

        FillProfileActivity fill = start(FillProfileActivity.class, waitForStarted(set));
        // The country passed in as "US" is shown by its full name on the profile screen.
        assertTrue(texts(fill.getWindow().getDecorView()).contains("United States"));
        fill.findViewById(R.id.fill_profile_ll_female).performClick();
        // Gender must be chosen before next; without it the screen refuses, as
        // profileWithoutGenderIsRefused shows.
        settle();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        String body = sent("/tour/register");
        // Password, token and US dialing code "1" all travel in the one register body; the body is
        // the assertion message so a failure prints it.
        assertTrue(body, body.contains("\"pwd\":\"newpass1\"") && body.contains("\"registerToken\":\"reg-7\"")
                && body.contains("\"countryCode\":\"1\""));
        Intent recommend = waitForStarted(fill);
        assertEquals(RecommendActivity.class.getName(), recommend.getComponent().getClassName());

        RecommendActivity rec = start(RecommendActivity.class, recommend);
        // Waiting for "Cy", the second user, means both recommended rows have been shown before
        // follow is pressed.
        waitFor(() -> texts(rec.getWindow().getDecorView()).contains("Cy"));
        rec.findViewById(R.id.tv_rec_follow).performClick();
        String follow = sent("/relation/follow/batch");
        assertTrue(follow, follow.contains("3001") && follow.contains("3002"));
        // After the batch follow the recommend screen moves on to the main screen.
        assertEquals(MainActivity.class.getName(), waitForStarted(rec).getComponent().getClassName());
    }

    @Test
    public void profileWithoutGenderIsRefused() {
        // Counted before the click, so the final equality proves the click sent no register
        // request at all.
        int before = backend.requests("/tour/register").size();
        FillProfileActivity fill = profile();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        settle();
        // No gender chosen, so the screen shows the must_select_gender toast instead of
        // registering.
        assertEquals(fill.getString(R.string.must_select_gender), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests("/tour/register").size());
    }

    @Test
    public void refusedRegistrationShowsTheAnswerAndStays() {
        // The refusal stub answers the register request below; the test then expects no next
        // screen.
        backend.give("/tour/register", "{\"code\":\"F_NAME_DUPLICATE\"}");
        FillProfileActivity fill = profile();
        fill.findViewById(R.id.fill_profile_ll_male).performClick();
        settle();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        // The male choice travels as "male" in the register body.
        assertTrue(sent("/tour/register").contains("\"gender\":\"male\""));
        settle();
        // After a refused registration the profile screen starts nothing and stays open.
        assertNull(nextStarted(fill));
    }

    @Test
    public void aPickedAvatarIsUploadedAndRegistered() throws Exception {
        // The upload URL points back at the stub server, so the PUT reaches /upload/b1.jpg, and
        // the download URL is what registration should send as the avatar.
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl()
                + "/upload/b1.jpg\",\"downloadUrl\":\"https://cdn.example/b1.jpg\",\"contentType\":\"image/jpeg\"}}");
        backend.give("/upload/b1.jpg", "{}");
        // Only the register body is checked here, so a refusal answer is enough.
        backend.give("/tour/register", "{\"code\":\"F_NAME_DUPLICATE\"}");
        FillProfileActivity fill = profile();
        File photo = pickFromAlbum(fill, R.id.fill_profile_iv_avatar, "avatar.jpg");
        // The token request names the picked photo file.
        assertTrue(sent("/file/get/token").contains(photo.getName()));
        waitFor(() -> !backend.requests("/upload/b1.jpg").isEmpty());
        // The photo goes up with PUT to the URL from the token answer.
        assertEquals("PUT", backend.requests("/upload/b1.jpg").get(0).method);
        settle();
        fill.findViewById(R.id.fill_profile_ll_female).performClick();
        settle();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        String body = sent("/tour/register");
        // The avatar is sent as the download URL, not the upload URL.
        assertTrue(body, body.contains("\"head\":\"https://cdn.example/b1.jpg\""));
    }

    @Test
    public void aRefusedUploadTokenRegistersWithoutAvatar() throws Exception {
        // A refused token means no upload URL, so registration should go ahead without an avatar.
        backend.give("/file/get/token", "{\"code\":\"F_FORBIDDEN\"}");
        backend.give("/tour/register", "{\"code\":\"F_NAME_DUPLICATE\"}");
        int before = backend.requests("/tour/register").size();
        FillProfileActivity fill = profile();
        pickFromAlbum(fill, R.id.fill_profile_iv_avatar, "avatar.jpg");
        sent("/file/get/token");
        // The failed upload is reported in the latest dialog with the upload_failed text.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(fill.getString(R.string.upload_failed)));
        fill.findViewById(R.id.fill_profile_ll_male).performClick();
        settle();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        // Registration still happens after the failed upload; waiting on the count growing past
        // before confirms a new request.
        waitFor(() -> backend.requests("/tour/register").size() > before);
        // No "head" key at all is sent when no avatar was uploaded.
        assertFalse(sent("/tour/register").contains("\"head\""));
    }

    @Test
    public void aBirthdayOneDayShortOfEighteenYearsIsRefused() {
        FillProfileActivity fill = profile();
        TextView birthday = fill.findViewById(R.id.fill_profile_tv_birthday);
        String before = birthday.getText().toString();
        birthday.performClick();
        settle();
        // The birthday tap opens the picker as a DialogFragment under the tag "datePickerDialog".
        DialogFragment picker = (DialogFragment) fill.getSupportFragmentManager().findFragmentByTag("datePickerDialog");
        // One day short of eighteen years: the same year difference as an adult born earlier in that year.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -18);
        // Adding a day after subtracting 18 years makes the person turn eighteen tomorrow;
        // Calendar rolls over month or year ends on its own.
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.getDialog().findViewById(R.id.date_picker_dp_date)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        settle();
        // An under-age date opens a confirm dialog and leaves the birthday text as it was.
        assertTrue(fill.getSupportFragmentManager().findFragmentByTag("confirmDialog") != null);
        assertEquals(before, birthday.getText().toString());
    }

    @Test
    public void nextStaysOffUntilACodeIsTyped() {
        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.newIntent(
                RuntimeEnvironment.getApplication(), new CountryRepo().getLoginCountry("US"), "5550199"));
        android.view.View next = signUp.findViewById(R.id.sign_up_tv_action);
        // With no code typed the action is disabled; typing "2468" enables it.
        assertFalse(next.isEnabled());
        ((EditText) signUp.findViewById(R.id.sign_up_edt_sms_code)).setText("2468");
        assertTrue(next.isEnabled());
    }
}
