package com.tt.tomato.ui.gift;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GiftDialogTest extends AppTest {

    static final String GIFTS = "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":500},\"list\":["
            + "{\"gid\":7,\"name\":\"Rose\",\"iconUrl\":\"\",\"price\":10,\"multiple\":true},"
            + "{\"gid\":8,\"name\":\"Castle\",\"iconUrl\":\"\",\"price\":9000}],\"others\":[]}}";

    private static DialogFragment openGifts() {
        LivePlayActivityTest.signInAna();
        backend.give("/gift/list", GIFTS);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        room.findViewById(R.id.live_iv_gift).performClick();
        settle();
        return LivePlayActivityTest.findDialog(room, "GiftDialog");
    }

    /** Taps the icon of the gift item that shows {@code name}. */
    private static void tapGift(DialogFragment gifts, String name) {
        ArrayList<View> found = new ArrayList<>();
        gifts.getDialog().getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.findViewById(R.id.item_gift_iv_icon).performClick();
        settle();
    }

    @Test
    public void viewerSendsAGiftAndSeesTheNewBalance() {
        DialogFragment gifts = openGifts();
        View panel = gifts.getDialog().getWindow().getDecorView();
        assertTrue(texts(panel).containsAll(Arrays.asList("500", "Rose", "10", "Castle", "9000")));
        backend.give("/gift/send", "{\"code\":\"S_OK\",\"data\":{\"count\":1,\"account\":{\"jewel\":490}}}");
        tapGift(gifts, "Rose");
        String body = sent("/gift/send");
        assertTrue(body, body.contains("\"gid\":7") && body.contains("\"lid\":5001") && body.contains("\"count\":1"));
        waitFor(() -> texts(panel).contains("490"));
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        DialogFragment gifts = openGifts();
        backend.give("/gift/send", "{\"code\":\"F_BALANCE\",\"message\":\"balance\"}");
        tapGift(gifts, "Castle");
        sent("/gift/send");
        waitFor(() -> gifts.getChildFragmentManager().findFragmentByTag("diamondInsufficientDialog") != null
                || findIn(gifts, "diamondInsufficientDialog"));
    }

    private static boolean findIn(Fragment parent, String tag) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (tag.equals(f.getTag()) || findIn(f, tag)) return true;
        }
        return false;
    }
}
