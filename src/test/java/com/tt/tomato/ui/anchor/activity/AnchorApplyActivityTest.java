/*
 * Drives the anchor application from the guild screen with Robolectric. Each test signs in, stubs
 * the guild member page with a given host role, taps the guild action and starts
 * AnchorApplyActivity from the intent the guild screen fired. From the form, the tests follow the
 * name row into AnchorRegisterActivity and check that the entered name travels back. They also
 * recreate the register screen from saved state after clearing its static fields, check a pending
 * applicant's read-only view, and check that an empty form cannot be submitted.
 */
package com.tt.tomato.ui.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tt.tomato.R;
import com.tt.tomato.ui.anchor.AnchorInfoType;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.tt.tomato.ui.guild.activity.GuildActivity;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class AnchorApplyActivityTest extends AppTest {

    /** A guild member with the given host role taps "apply anchor" on the guild screen. */
    private static AnchorApplyActivity openFromGuild(String hostRole) {
        signIn("ana");
        // The hostRole in the stubbed member page is what the tests vary: "user" leads to an
        // editable, empty form, and "pending" leads to the submitted info under review.
        backend.give("/family/member/page", "{\"code\":\"S_OK\",\"data\":{\"quitButton\":1,\"hostRole\":\"" + hostRole + "\","
                + "\"owner\":{\"uid\":501,\"name\":\"Sun Agency\",\"head\":\"\"},\"memberList\":[]}}");
        // The extra fragment_type 4 is passed as given; the wait below depends on the owner name
        // from the member page stub, so this screen must be the one that loads it.
        GuildActivity guild = start(GuildActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class).putExtra("fragment_type", 4));
        // The stubbed owner name appearing on screen shows that the member page response has
        // arrived before the action button is clicked.
        waitFor(() -> texts(guild.getWindow().getDecorView()).contains("Sun Agency"));
        guild.findViewById(R.id.guild_action_one).performClick();
        Intent next = nextStarted(guild);
        // The started intent is checked before use, so a wrong target fails here rather than
        // inside start().
        assertEquals(AnchorApplyActivity.class.getName(), next.getComponent().getClassName());
        return start(AnchorApplyActivity.class, next);
    }

    @Test
    public void nameEnteredOnRegisterShowsOnApplyForm() {
        AnchorApplyActivity apply = openFromGuild("user");
        apply.findViewById(R.id.ll_name).performClick();
        Intent next = nextStarted(apply);
        assertEquals(AnchorRegisterActivity.class.getName(), next.getComponent().getClassName());

        // The register screen is built with buildActivity so the test holds its controller, while
        // the apply form stays alive to receive the entered name.
        ActivityController<AnchorRegisterActivity> controller = Robolectric.buildActivity(AnchorRegisterActivity.class, next).setup();
        AnchorRegisterActivity register = controller.get();
        settle();
        TextView nextButton = register.findViewById(R.id.anchor_next);
        // Next starts disabled while the name field is empty and becomes enabled once text is
        // typed, as the two asserts around setText check.
        assertFalse(nextButton.isEnabled());
        ((EditText) register.findViewById(R.id.et_name)).setText("Ana Star");
        settle();
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        settle();
        // After next, the title switches to the gender step, so the register screen moved on while
        // the name was already handed to tv_name on the apply form.
        assertEquals(register.getString(R.string.me_gender), ((TextView) register.findViewById(R.id.anchor_title)).getText().toString());
        assertEquals("Ana Star", ((TextView) apply.findViewById(R.id.tv_name)).getText().toString());
        // Without the agreement ticked, submit sends nothing.
        apply.findViewById(R.id.anchor_submit).performClick();
        settle();
        // An empty request list means no apply call was made at all, not merely a failed one.
        assertTrue(backend.requests("/family/host/apply").isEmpty());
    }

    @Test
    public void registerRecreatedAfterProcessDeathKeepsItsStep() throws Exception {
        AnchorApplyActivity apply = openFromGuild("user");
        apply.findViewById(R.id.ll_name).performClick();
        Intent next = nextStarted(apply);
        ActivityController<AnchorRegisterActivity> controller = Robolectric.buildActivity(AnchorRegisterActivity.class, next).setup();
        ((EditText) controller.get().findViewById(R.id.et_name)).setText("Ana Star");
        controller.get().findViewById(R.id.anchor_next).performClick();
        settle();
        Bundle saved = new Bundle();
        // The teardown runs in the order a real one does: pause, stop, then saveInstanceState into
        // the bundle before destroy, so the bundle holds what the screen saved.
        controller.pause().stop().saveInstanceState(saved).destroy();
        // The killed process loses what start() left in the companion.
        Field info = AnchorRegisterActivity.class.getDeclaredField("mAnchorInfo");
        info.setAccessible(true);
        // Both fields are set with a null receiver, so they are static and would outlive the
        // destroyed instance if they were not reset here.
        info.set(null, null);
        Field step = AnchorRegisterActivity.class.getDeclaredField("currentInfoType");
        step.setAccessible(true);
        // With the step reset to NAME, the gender title checked below can only come from the saved
        // bundle.
        step.set(null, AnchorInfoType.NAME);

        // The same intent plus the saved bundle recreate the screen the way the system would after
        // the process returns.
        AnchorRegisterActivity register = Robolectric.buildActivity(AnchorRegisterActivity.class, next).setup(saved).get();
        settle();
        assertEquals(register.getString(R.string.me_gender), ((TextView) register.findViewById(R.id.anchor_title)).getText().toString());
    }

    @Test
    public void pendingApplicantSeesSubmittedInfoUnderReview() {
        // Gender 2 in this stub is expected to show as the female string, and areaCode and phone
        // are joined with one space into "+62 81234", as the asserts below check.
        backend.give("/family/host/apply/info", "{\"code\":\"S_OK\",\"data\":{\"name\":\"Ana Star\",\"gender\":2,\"country\":\"Indonesia\","
                + "\"areaCode\":\"+62\",\"phone\":\"81234\",\"email\":\"a@b.c\",\"advantage\":\"sing\",\"head\":\"\",\"birthday\":0}}");
        AnchorApplyActivity apply = openFromGuild("pending");
        // Requiring the info request ties the pending role to an actual fetch before the test
        // waits for its data on screen.
        sent("/family/host/apply/info");
        waitFor(() -> "Ana Star".equals(((TextView) apply.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("+62 81234", ((TextView) apply.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(apply.getString(R.string.female), ((TextView) apply.findViewById(R.id.tv_gender)).getText().toString());
        // Under review, submit shows the review text and the name row is disabled, so the
        // submitted info cannot be edited.
        assertEquals(apply.getString(R.string.guild_under_review), ((TextView) apply.findViewById(R.id.anchor_submit)).getText().toString());
        assertFalse(apply.findViewById(R.id.ll_name).isEnabled());
    }

    @Test
    public void anEmptyFormCannotBeSubmitted() {
        AnchorApplyActivity apply = openFromGuild("user");
        // With no field filled, submit is disabled from the start, before any agreement or upload.
        assertFalse(apply.findViewById(R.id.anchor_submit).isEnabled());
    }
}
