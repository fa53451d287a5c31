/*
 * Runs the whole anchor application through to the server. The form is opened from the guild
 * screen, every register step is walked, a head photo is uploaded with a PUT to the URL the token
 * endpoint grants, and the agreement is ticked. One test checks that the apply request carries
 * each entered field and that the form then reads as under review and sets RESULT_OK. Another
 * stubs a refusal and checks that its message is toasted and that the button goes back to submit.
 * The form's controller is kept in a static field so the @After method can destroy it between
 * tests.
 */
package com.tt.tomato.ui.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.guild.activity.GuildActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

/** A guild member fills the whole anchor application, uploads a head photo, agrees and submits. */
@Config(qualifiers = "w360dp-h640dp")
public class AnchorApplySubmitTest extends AppTest {

    /**
     * Builds the apply form through a controller stored in form rather than as a bare activity, so
     * leaveTheForm can tear it down afterwards.
     */
    private static AnchorApplyActivity openFromGuild() {
        signIn("ana");
        backend.give("/family/member/page", "{\"code\":\"S_OK\",\"data\":{\"quitButton\":1,\"hostRole\":\"user\","
                + "\"owner\":{\"uid\":501,\"name\":\"Sun Agency\",\"head\":\"\"},\"memberList\":[]}}");
        GuildActivity guild = start(GuildActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class).putExtra("fragment_type", 4));
        waitFor(() -> texts(guild.getWindow().getDecorView()).contains("Sun Agency"));
        guild.findViewById(R.id.guild_action_one).performClick();
        form = Robolectric.buildActivity(AnchorApplyActivity.class, nextStarted(guild)).setup();
        settle();
        return form.get();
    }

    /**
     * Assigned whenever openFromGuild runs, so leaveTheForm relies on every test in this class
     * opening a form.
     */
    private static ActivityController<AnchorApplyActivity> form;

    /** The form's entries come once through a view model every open form shares: a form left open takes the next one's. */
    @After
    public void leaveTheForm() {
        form.pause().stop().destroy();
    }

    /** Walks the register screen's steps from the name to the self-description. */
    private static void register(AnchorApplyActivity apply) {
        apply.findViewById(R.id.ll_name).performClick();
        // The register screen starts from the intent the apply form fired; settling once lets the
        // name step be ready before typing.
        AnchorRegisterActivity register = Robolectric.buildActivity(AnchorRegisterActivity.class, nextStarted(apply)).setup().get();
        settle();
        View next = register.findViewById(R.id.anchor_next);
        ((EditText) register.findViewById(R.id.et_name)).setText("Ana Star");
        next.performClick();
        // The female choice here is what later arrives as gender 2 in the apply request body.
        register.findViewById(R.id.iv_female).performClick();
        next.performClick();
        next.performClick(); // the birthday the picker shows
        RecyclerView countries = register.findViewById(R.id.rv_country);
        // The country list fills asynchronously, so its first row is clicked only once it exists;
        // that row gives the +62 area code asserted later.
        waitFor(() -> countries.getChildCount() > 0);
        countries.getChildAt(0).performClick();
        next.performClick();
        ((EditText) register.findViewById(R.id.et_phone)).setText("81234");
        next.performClick();
        ((EditText) register.findViewById(R.id.et_email)).setText("ana@star.test");
        next.performClick();
        ((EditText) register.findViewById(R.id.et_myself)).setText("I sing");
        next.performClick();
        settle();
        // Finishing after the last step is the sign that the register screen handed all its
        // answers back to the form.
        assertTrue(register.isFinishing());
    }

    private static AnchorApplyActivity filledAndUploaded() throws Exception {
        // The token's uploadUrl points back at the stub backend so the upload can be recorded, and
        // downloadUrl is the value expected as head in the apply body.
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl() + "/upload/anchor.png\","
                + "\"downloadUrl\":\"https://cdn.test/anchor.png\",\"contentType\":\"image/png\"}}");
        backend.give("/upload/anchor.png", "{}");
        AnchorApplyActivity apply = openFromGuild();
        register(apply);
        // Feeding anchor.png to the head picker is what triggers the token request and the PUT
        // upload.
        pickFromAlbum(apply, R.id.anchor_head, "anchor.png");
        // Waiting for submit to become enabled also covers the asynchronous upload before the
        // agreement is ticked.
        waitFor(() -> apply.findViewById(R.id.anchor_submit).isEnabled());
        // Without this tick a submit click sends nothing, so it must come before any submit.
        apply.findViewById(R.id.anchor_agree).performClick();
        return apply;
    }

    @Test
    public void theFilledApplicationWithItsHeadIsSentAndThenUnderReview() throws Exception {
        backend.give("/family/host/apply", "{\"code\":\"S_OK\"}");
        AnchorApplyActivity apply = filledAndUploaded();
        assertEquals("Ana Star", ((TextView) apply.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+62 81234", ((TextView) apply.findViewById(R.id.tv_number)).getText().toString());
        // The upload must go out as a PUT to the token's uploadUrl.
        assertEquals("PUT", backend.requests("/upload/anchor.png").get(0).method);

        apply.findViewById(R.id.anchor_submit).performClick();
        String sentApply = sent("/family/host/apply");
        // Fields are matched as substrings, so their order in the JSON does not matter; birthday
        // only has to be present because its value comes from the picker's default date.
        assertTrue(sentApply, sentApply.contains("\"name\":\"Ana Star\"") && sentApply.contains("\"gender\":2")
                && sentApply.contains("\"head\":\"https://cdn.test/anchor.png\"") && sentApply.contains("\"areaCode\":\"+62\"")
                && sentApply.contains("\"phone\":\"81234\"") && sentApply.contains("\"email\":\"ana@star.test\"")
                && sentApply.contains("\"advantage\":\"I sing\"") && sentApply.contains("\"birthday\":"));
        // The button switches to the review text only after the apply response arrives, hence the
        // wait.
        waitFor(() -> apply.getString(R.string.guild_under_review).contentEquals(((TextView) apply.findViewById(R.id.anchor_submit)).getText()));
        // RESULT_OK is the result the form leaves for whichever screen opened it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(apply).getResultCode());
    }

    @Test
    public void aRefusedApplicationSaysWhyAndCanBeSentAgain() throws Exception {
        // Both message fields carry the same text, so the toast check holds whichever of the two
        // the form displays.
        backend.give("/family/host/apply", "{\"code\":\"F_SYSTEM\",\"message\":\"Try later\",\"messageI18n\":\"Try later\"}");
        AnchorApplyActivity apply = filledAndUploaded();
        // Counting the requests before the click lets the wait below detect this submit's own
        // request.
        int before = backend.requests("/family/host/apply").size();
        apply.findViewById(R.id.anchor_submit).performClick();
        waitFor(() -> backend.requests("/family/host/apply").size() == before + 1);
        waitFor(() -> "Try later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(apply.getString(R.string.submit), ((TextView) apply.findViewById(R.id.anchor_submit)).getText().toString());
    }
}
