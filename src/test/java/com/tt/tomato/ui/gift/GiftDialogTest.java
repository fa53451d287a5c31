/*
 * Tests the gift panel of a live room. openGifts signs in, answers the gift list and starts
 * LivePlayActivity for the room from LivePlayActivityTest.anchor. It then taps the gift icon and
 * returns the GiftDialog fragment. item climbs from a text match up to its list row, and tapGift
 * clicks that row's icon, so sends are driven as a user drives them. The tests cover a paid send
 * and the new balance, a combo that reuses the first send's loopId, a cancelled touch on the
 * quick-send button, bag gifts and their counts, a balance refusal offering a recharge, and the
 * outfit confirm total for several receivers.
 */
package com.tt.tomato.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftOutfitEntity;
import com.tt.tomato.ui.gift.dialog.SendGiftOutfitConfirmDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GiftDialogTest extends AppTest {

    /**
     * Rose costs 10 and allows multiple sends. Castle costs 9000, more than the 500 jewels in the
     * account, and is the gift tapped for the balance refusal.
     */
    static final String GIFTS = "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":500},\"list\":["
            + "{\"gid\":7,\"name\":\"Rose\",\"iconUrl\":\"\",\"price\":10,\"multiple\":true},"
            + "{\"gid\":8,\"name\":\"Castle\",\"iconUrl\":\"\",\"price\":9000}],\"others\":[]}}";

    private static DialogFragment openGifts() {
        signIn("ana");
        backend.give("/gift/list", GIFTS);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        room.findViewById(R.id.live_iv_gift).performClick();
        settle();
        return LivePlayActivityTest.findDialog(room, "GiftDialog");
    }

    /** The gift item that shows {@code name}. */
    private static View item(DialogFragment gifts, String name) {
        // Collects every view showing the name and uses the first match.
        ArrayList<View> found = new ArrayList<>();
        gifts.getDialog().getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        return item;
    }

    /** Taps the icon of the gift item that shows {@code name}. */
    private static void tapGift(DialogFragment gifts, String name) {
        item(gifts, name).findViewById(R.id.item_gift_iv_icon).performClick();
        // Settles so the send started by the click is under way before the caller inspects
        // requests.
        settle();
    }

    @Test
    public void viewerSendsAGiftAndSeesTheNewBalance() {
        DialogFragment gifts = openGifts();
        View panel = gifts.getDialog().getWindow().getDecorView();
        // The balance, names and prices are all read from the list answer.
        assertTrue(texts(panel).containsAll(Arrays.asList("500", "Rose", "10", "Castle", "9000")));
        // The answer lowers the balance from 500 to 490, the price of one Rose.
        backend.give("/gift/send", "{\"code\":\"S_OK\",\"data\":{\"count\":1,\"account\":{\"jewel\":490}}}");
        tapGift(gifts, "Rose");
        String body = sent("/gift/send");
        // Expects gid 7, lid 5001 and count 1 in the send body.
        assertTrue(body, body.contains("\"gid\":7") && body.contains("\"lid\":5001") && body.contains("\"count\":1"));
        waitFor(() -> texts(panel).contains("490"));
    }

    @Test
    public void aComboOfTenGoesOutUnderTheFirstSendsLoopId() {
        DialogFragment gifts = openGifts();
        // Frames come with the clock, so that the combo button stays for its animation's length.
        ShadowChoreographer.setPaused(true);
        // Counts the earlier sends, so each wait below detects exactly one new send.
        int before = backend.requests("/gift/send").size();
        backend.give("/gift/send", "{\"code\":\"S_OK\",\"data\":{\"count\":1,\"account\":{\"jewel\":490}}}");
        tapGift(gifts, "Rose");
        waitFor(() -> backend.requests("/gift/send").size() == before + 1);
        String first = sent("/gift/send");
        View rose = item(gifts, "Rose");
        // After the first send, the row shows its combo button.
        assertEquals(View.VISIBLE, rose.findViewById(R.id.pag_combo).getVisibility());
        // Picks the quantity that the next assertion expects as count 10, then presses the combo
        // button.
        rose.findViewById(R.id.item_gift_rb_num2).performClick();
        rose.findViewById(R.id.pag_combo).performClick();
        waitFor(() -> backend.requests("/gift/send").size() == before + 2);
        String second = sent("/gift/send");
        assertTrue(second, second.contains("\"count\":10") && second.contains("\"gid\":7"));
        // Both sends must carry the same loopId, which loopId reads from each body.
        assertEquals(loopId(first), loopId(second));
        // The combo button goes once its one-second animation has played.
        for (int i = 0; i < 30; i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Thirty idles of 50 ms move the clock 1.5 seconds, which is past the one-second
        // animation.
        assertEquals(View.GONE, item(gifts, "Rose").findViewById(R.id.pag_combo).getVisibility());
    }

    @Test
    public void aCancelledPressOnTheQuickSendButtonSendsNoMoreGifts() {
        DialogFragment gifts = openGifts();
        // Keeps the room's view tree, because the quick-send button is looked up there after the
        // panel closes.
        View room = gifts.requireActivity().getWindow().getDecorView();
        backend.give("/gift/send", "{\"code\":\"S_OK\",\"data\":{\"count\":1,\"account\":{\"jewel\":490}}}");
        tapGift(gifts, "Rose");
        sent("/gift/send");
        // Closing the panel leaves Rose's quick-send button on the room.
        gifts.getDialog().cancel();
        settle();
        View combo = room.findViewById(R.id.quickly_send_cv_combo);
        // Frames are paused so that only the idle below moves time.
        ShadowChoreographer.setPaused(true);
        int before = backend.requests("/gift/send").size();
        // The system takes the touch back: no hold, no click.
        combo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        combo.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Two seconds of idle give any delayed send time to run, and the count of sends must not
        // change.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertEquals(before, backend.requests("/gift/send").size());
    }

    /**
     * Returns the digits after loopId in a JSON body, and fails the test when the body has none.
     */
    private static String loopId(String body) {
        Matcher m = Pattern.compile("\"loopId\":(\\d+)").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    /**
     * One bag gift, Star, with 2 left. It goes out through /gift/send/bag.
     */
    static final String BAG = "{\"code\":\"S_OK\",\"data\":{\"list\":[{\"gid\":9,\"name\":\"Star\",\"iconUrl\":\"\",\"price\":5,\"count\":2}]}}";

    @Test
    public void aBagGiftIsSentFromThePackageAndItsCountGoesDown() {
        DialogFragment gifts = openGifts();
        // Counts the paid sends, to show at the end that the bag send never used /gift/send.
        int giftsSent = backend.requests("/gift/send").size();
        backend.give("/gift/list/bag", BAG);
        gifts.getDialog().findViewById(R.id.iv_package).performClick();
        sent("/gift/list/bag");
        View panel = gifts.getDialog().getWindow().getDecorView();
        waitFor(() -> texts(panel).containsAll(Arrays.asList("Star", "2")));
        backend.give("/gift/send/bag", "{\"code\":\"S_OK\",\"data\":{\"count\":1}}");
        tapGift(gifts, "Star");
        String body = sent("/gift/send/bag");
        assertTrue(body, body.contains("\"gid\":9") && body.contains("\"count\":1"));
        // The answer's count of 1 becomes the number shown on the row.
        waitFor(() -> "1".equals(((TextView) item(gifts, "Star").findViewById(R.id.item_gift_tv_num)).getText().toString()));
        assertEquals(giftsSent, backend.requests("/gift/send").size());

        // The last one sent leaves the bag.
        backend.give("/gift/send/bag", "{\"code\":\"S_OK\",\"data\":{\"count\":0}}");
        tapGift(gifts, "Star");
        // Waits for the second bag request before expecting the row to disappear on the answer of
        // count 0.
        waitFor(() -> backend.requests("/gift/send/bag").size() == 2);
        waitFor(() -> !texts(panel).contains("Star"));
    }

    @Test
    public void aBagGiftSentWithoutAnAnswerBodyKeepsTheBag() {
        DialogFragment gifts = openGifts();
        backend.give("/gift/list/bag", BAG);
        gifts.getDialog().findViewById(R.id.iv_package).performClick();
        sent("/gift/list/bag");
        View panel = gifts.getDialog().getWindow().getDecorView();
        waitFor(() -> texts(panel).containsAll(Arrays.asList("Star", "2")));
        // An S_OK answer with no data, after which Star must still show 2.
        backend.give("/gift/send/bag", "{\"code\":\"S_OK\"}");
        tapGift(gifts, "Star");
        sent("/gift/send/bag");
        settle();
        assertTrue(texts(panel).containsAll(Arrays.asList("Star", "2")));
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        DialogFragment gifts = openGifts();
        // F_BALANCE refuses the Castle send.
        backend.give("/gift/send", "{\"code\":\"F_BALANCE\",\"message\":\"balance\"}");
        tapGift(gifts, "Castle");
        sent("/gift/send");
        // Accepts the recharge dialog either directly among the panel's child fragments or
        // anywhere below them through findIn.
        waitFor(() -> gifts.getChildFragmentManager().findFragmentByTag("diamondInsufficientDialog") != null
                || findIn(gifts, "diamondInsufficientDialog"));
    }

    @Test
    public void anOutfitForSeveralReceiversCountsThemAndTheirTotal() {
        DialogFragment gifts = openGifts();
        // Three receivers are passed as three list entries. The tip must hold 90, three times the
        // 30 given to GiftOutfitEntity.
        SendGiftOutfitConfirmDialog confirm = SendGiftOutfitConfirmDialog.Companion.newMultiInstance(
                Arrays.asList("", "", ""), new GiftOutfitEntity("CAR", null, "Crown", 30, 1L, "", 7, false));
        // Shown as a child of the panel, as the panel itself does with its dialogs.
        confirm.show(gifts.getChildFragmentManager(), "confirm");
        settle();
        View panel = confirm.getDialog().getWindow().getDecorView();
        assertEquals("3", ((TextView) panel.findViewById(R.id.tv_avatar_count)).getText().toString());
        assertTrue(((TextView) panel.findViewById(R.id.tv_tips)).getText().toString().contains("90"));
    }

    /**
     * Searches the child fragment managers depth-first and returns true at the first fragment with
     * a matching tag at any level.
     */
    private static boolean findIn(Fragment parent, String tag) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (tag.equals(f.getTag()) || findIn(f, tag)) return true;
        }
        return false;
    }
}
