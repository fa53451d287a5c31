/*
 * Exercises the Animal Park betting dialog, hosted in a bare AppCompatActivity, with every zoo
 * endpoint stubbed and the round described by the ROUND template. The tests bet on a gift row and
 * check both the request fields and the count the server confirms. They also check that a balance
 * failure brings up the recharge dialog, that a stale-round failure reloads the round, and that a
 * settle with an unknown version starts no draw. The gifts helper searches the dialog's child
 * fragments for the one holding the two-row gift list.
 */
package com.tt.tomato.ui.animal_park.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.ui.animal_park.adapter.AnimalParkGiftAdapter;
import com.tt.tomato.ui.animal_park.fragment.BaseAnimalParkResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class AnimalParkDialogTest extends AppTest {

    /**
     * String.format fills status, then version. The two giftInfos entries are why gifts() waits
     * for exactly two rows, and the first entry's giftCode 3 and price 10 reappear in the bet
     * assertions.
     */
    private static final String ROUND = "{\"code\":\"S_OK\",\"data\":{\"status\":\"%s\",\"roundNum\":12,\"version\":\"%s\",\"dateStr\":\"20240105\","
            + "\"remainingTime\":30,\"giftInfos\":[{\"giftCode\":3,\"price\":10,\"multiple\":5,\"imgUrl\":\"\"},{\"giftCode\":4,\"price\":100,\"multiple\":45,\"imgUrl\":\"\"}]}}";

    /** Opens the dialog as LiveFragment.showAnimalParkDialog does, for anchor 501 in live 9001. */
    private static AnimalParkDialog open(String status) {
        // Defaults the version to V1, so only the settle test passes a different, empty one.
        return open(status, "V1");
    }

    private static AnimalParkDialog open(String status, String version) {
        signIn("ana");
        backend.give("/cgi/zoo/getRoundInfo", String.format(ROUND, status, version));
        backend.give("/cgi/zoo/getRoundOtherInfo", "{\"code\":\"S_OK\",\"data\":{\"balance\":500}}");
        backend.give("/cgi/zoo/getLastRoundRewardInfo", "{\"code\":\"S_OK\",\"data\":{\"rewardInfos\":[{\"userName\":\"Ivy\",\"head\":\"\",\"reward\":900}]}}");
        backend.give("/cgi/zoo/getSimpleHistory", "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give("/cgi/zoo/getLotteryInfo", "{\"code\":\"S_OK\",\"data\":{\"lotterySimplyInfos\":[],\"lotteryZuHeInfos\":[]}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Anchor 501 and live 9001 are the ids the bet body is expected to carry as tid and lid.
        AnimalParkDialog dialog = AnimalParkDialog.Companion.newInstance(501, 9001, false);
        dialog.show(host.getSupportFragmentManager(), "AnimalParkDialog");
        settle();
        return dialog;
    }

    @After
    public void unpauseFrames() {
        // Restores frame callbacks after the settle test pauses them, so a paused Choreographer
        // does not carry into the next test.
        ShadowChoreographer.setPaused(false);
    }

    private static Fragment child(Fragment parent, String tag) {
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView gifts(AnimalParkDialog dialog) {
        // Waits until some child fragment's rv holds both ROUND gifts, then returns the rv of the
        // first child fragment whose view has one.
        waitFor(() -> dialog.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.rv) != null
                        && ((RecyclerView) f.getView().findViewById(R.id.rv)).getChildCount() == 2));
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rv) != null) return f.getView().findViewById(R.id.rv);
        }
        // Reached only if no child fragment view contains rv.
        throw new AssertionError("no gift list");
    }

    @Test
    public void betOnAnAnimalSendsTheRoundAndCount() {
        backend.give("/cgi/zoo/sendGift", "{\"code\":\"S_OK\",\"data\":{\"count\":10,\"loopId\":1,\"account\":{\"jewel\":400}}}");
        AnimalParkDialog dialog = open("GIFT");

        RecyclerView gifts = gifts(dialog);
        // the ×10 button of the same panel as the list (each tab's panel has one)
        View panel = gifts;
        while (panel.findViewById(R.id.fl_btn10) == null) panel = (View) panel.getParent();
        panel.findViewById(R.id.fl_btn10).performClick();
        // The other tests of this class bet too: wait for this one's.
        int before = backend.requests("/cgi/zoo/sendGift").size();
        // Row 0 is giftCode 3, which is why the body must contain gid 3.
        gifts.getChildAt(0).performClick();
        waitFor(() -> backend.requests("/cgi/zoo/sendGift").size() > before);
        String bet = sent("/cgi/zoo/sendGift");
        // Count 10 comes from the ×10 button clicked above, and each expected field is matched as
        // a substring of the sent JSON.
        assertTrue(bet, bet.contains("\"roundNum\":12") && bet.contains("\"gid\":3") && bet.contains("\"count\":10")
                && bet.contains("\"tid\":501") && bet.contains("\"lid\":9001") && bet.contains("\"dateStr\":\"20240105\"")
                && bet.contains("\"roomType\":\"live\""));
        // The charge is the price times the count the server confirms (the round's countdown has
        // run out on the host's clock by now, so the row is read from the list's data).
        AnimalParkGiftAdapter adapter = (AnimalParkGiftAdapter) gifts.getAdapter();
        // Row 0's price 10 times the confirmed count 10 gives the amount of 100 waited for.
        waitFor(() -> adapter.getData().get(0).amount == 100);
    }

    @Test
    public void betWithoutDiamondsOffersRecharge() {
        // A failure coded F_BALANCE is expected to make the dialog add a child tagged
        // diamondInsufficientDialog.
        backend.give("/cgi/zoo/sendGift", "{\"code\":\"F_BALANCE\",\"message\":\"no diamonds\"}");
        AnimalParkDialog dialog = open("GIFT");
        // Row 1 is the giftCode 4 entry priced 100.
        gifts(dialog).getChildAt(1).performClick();
        sent("/cgi/zoo/sendGift");
        // The recharge dialog is looked up one level down, inside the child managers of the park's
        // own child fragments.
        waitFor(() -> dialog.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> child(f, "diamondInsufficientDialog") != null));
    }

    @Test
    public void aSettleOfAnUnknownVersionStartsNoDraw() {
        // The loading page's endless turn would let every idle run on; the clock moves only as
        // the test says.
        ShadowChoreographer.setPaused(true);
        // The empty version passed here is what makes this settle one of an unknown version.
        AnimalParkDialog dialog = open("SETTLE", "");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // "NO.012" is round 12 padded to three digits, confirming the round info is on screen
        // before the clock moves further.
        waitFor(() -> dialog.getDialog() != null && texts(dialog.getDialog().getWindow().getDecorView()).contains("NO.012"));
        // Six seconds of looper time gives any draw countdown ample time to start and show its
        // text.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotNull("the park closed", dialog.getDialog());
        TextView countdown = dialog.getDialog().findViewById(R.id.tv_countdown);
        // The countdown text is passed as the failure message, so a wrong state shows in the
        // report.
        assertFalse(countdown.getText().toString(), countdown.getText().toString().startsWith("Result in"));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void staleRoundBetReloadsTheRound() {
        // F_NEED_REFRESH marks the bet's round as stale, which the dialog answers by asking for
        // the round again.
        backend.give("/cgi/zoo/sendGift", "{\"code\":\"F_NEED_REFRESH\"}");
        AnimalParkDialog dialog = open("GIFT");
        // Counting round info requests first separates the reload from the initial load made by
        // open().
        int before = backend.requests("/cgi/zoo/getRoundInfo").size();
        gifts(dialog).getChildAt(0).performClick();
        waitFor(() -> backend.requests("/cgi/zoo/getRoundInfo").size() > before);
    }
}
