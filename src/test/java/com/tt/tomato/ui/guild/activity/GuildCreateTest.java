/*
 * Follows the create-a-guild form in GuildActivity opened with fragment_type 0. fillForm types the
 * name, phone and mail, and passes a picked Country back through the country screen's result.
 * giveUpload answers the upload token with an upload URL on the test backend and a download URL.
 * Submit stays off until the head image has been uploaded with PUT. The application then sends the
 * form fields, with the download URL as the head. The tests cover an application sent and placed
 * under review, a duplicate name shown in confirmDialog with submit left on, and a failed token
 * request showing upload_failed with submit off.
 */
package com.tt.tomato.ui.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tt.tomato.R;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.ui.guild.fragment.GuildCreateFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import host.AppTest;

/** A user in no guild applies to create one (GuildActivity as the Mine tab opens it for a free role). */
@Config(qualifiers = "w360dp-h640dp")
public class GuildCreateTest extends AppTest {

    /**
     * Restores frame callbacks after each test, because one test pauses them.
     */
    @After
    public void unpauseFrames() {
        ShadowChoreographer.setPaused(false);
    }

    private static GuildActivity open() {
        signIn("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class).putExtra("fragment_type", 0);
        return start(GuildActivity.class, intent);
    }

    /** Fills the form: name, country (picked on the country screen), phone and mail. */
    private static void fillForm(GuildActivity guild) {
        ((EditText) guild.findViewById(R.id.guild_et_name)).setText("Sun Agency");
        guild.findViewById(R.id.guild_tv_country).performClick();
        // The country click starts a screen whose intent is answered with RESULT_OK and a US
        // Country, so the form reads the country from that result.
        Intent pick = Shadows.shadowOf(guild).getNextStartedActivity();
        Intent picked = new Intent().putExtra("country", new Country("US", "+1", "United States", 0));
        Shadows.shadowOf(guild).receiveResult(pick, Activity.RESULT_OK, picked);
        ((EditText) guild.findViewById(R.id.guild_et_phone)).setText("5550100");
        ((EditText) guild.findViewById(R.id.guild_et_mail)).setText("sun@agency.test");
        settle();
    }

    private static void giveUpload() {
        // uploadUrl points at the test backend, so the PUT is recorded there. downloadUrl is what
        // the application must send as the head.
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl() + "/upload/head.png\","
                + "\"downloadUrl\":\"https://cdn.test/head.png\",\"contentType\":\"image/png\"}}");
        backend.give("/upload/head.png", "{}");
    }

    @Test
    public void applyingWithAFormAndAHeadSendsTheApplicationAndWaitsForReview() throws Exception {
        giveUpload();
        backend.give("/family/apply", "{\"code\":\"S_OK\"}");
        GuildActivity guild = open();
        TextView submit = guild.findViewById(R.id.guild_action_one);
        fillForm(guild);
        // A filled form without a head image still keeps submit disabled.
        assertFalse(submit.isEnabled());

        pickFromAlbum(guild, R.id.guild_upload_avater, "head.png");
        // The token request names the picked file.
        assertTrue(sent("/file/get/token").contains("head.png"));
        waitFor(() -> !backend.requests("/upload/head.png").isEmpty());
        waitFor(submit::isEnabled);
        // The image goes to uploadUrl with PUT.
        assertEquals("PUT", backend.requests("/upload/head.png").get(0).method);

        submit.performClick();
        String apply = sent("/family/apply");
        // The country is sent by its display name, and areaCode is sent separately from the phone.
        assertTrue(apply, apply.contains("\"name\":\"Sun Agency\"") && apply.contains("\"head\":\"https://cdn.test/head.png\"")
                && apply.contains("\"country\":\"United States\"") && apply.contains("\"areaCode\":\"+1\"")
                && apply.contains("\"phone\":\"5550100\"") && apply.contains("\"email\":\"sun@agency.test\""));
        // After a successful apply, the button shows the under-review text and stays disabled.
        waitFor(() -> guild.getString(R.string.guild_under_review).contentEquals(submit.getText()));
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aTakenNameIsRefusedNamingItAndTheFormCanBeSentAgain() throws Exception {
        giveUpload();
        // F_NAME_DUPLICATE refuses the name.
        backend.give("/family/apply", "{\"code\":\"F_NAME_DUPLICATE\"}");
        GuildActivity guild = open();
        TextView submit = guild.findViewById(R.id.guild_action_one);
        fillForm(guild);
        pickFromAlbum(guild, R.id.guild_upload_avater, "head.png");
        waitFor(submit::isEnabled);
        submit.performClick();
        sent("/family/apply");
        // The form fragment in guild_contain owns the refusal dialog, so the dialog is looked up
        // in that fragment's child manager.
        Fragment form = guild.getSupportFragmentManager().findFragmentById(R.id.guild_contain);
        assertTrue(form instanceof GuildCreateFragment);
        waitFor(() -> form.getChildFragmentManager().findFragmentByTag("confirmDialog") != null);
        DialogFragment taken = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("confirmDialog");
        // The dialog quotes the refused name between the 【】 brackets.
        assertTrue(String.join(" ", texts(taken.getDialog().getWindow().getDecorView())).contains("【Sun Agency】"));
        // Submit keeps its submit label and stays enabled, so the form can be sent again.
        assertEquals(guild.getString(R.string.submit), submit.getText().toString());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aFailedUploadSaysSoAndLeavesSubmitOff() throws Exception {
        // A failing token request ends the upload before any PUT.
        backend.give("/file/get/token", "{\"code\":\"F_SYSTEM\"}");
        int applied = backend.requests("/family/apply").size();
        GuildActivity guild = open();
        TextView submit = guild.findViewById(R.id.guild_action_one);
        fillForm(guild);
        // Frames would run the clock past the message's one second on screen.
        ShadowChoreographer.setPaused(true);
        pickFromAlbum(guild, R.id.guild_upload_avater, "head.png");
        sent("/file/get/token");
        // The upload_failed message may come from any DialogFragment of the activity, so all of
        // them are scanned.
        waitFor(() -> guild.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment
                && ((DialogFragment) f).getDialog() != null
                && texts(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains(guild.getString(R.string.upload_failed))));
        // Submit stays off, and no application was sent.
        assertFalse(submit.isEnabled());
        assertEquals(applied, backend.requests("/family/apply").size());
    }
}
