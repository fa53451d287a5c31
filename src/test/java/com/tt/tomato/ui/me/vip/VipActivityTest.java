/*
 * Robolectric tests of buying SVIP on the VIP screen. giveVips stubs two levels before signing in:
 * level 1 at 3000 jewels and level 2 at 9000, each for 30 days. buySvip checks that the shown
 * price switches when SVIP is picked, confirms, and checks that the buy request names code 12. The
 * answer to /shop/vip/buy then decides what follows: S_OK shows "becomeVipDialog", and F_BALANCE
 * shows "diamondInsufficientDialog", whose recharge action opens the wallet.
 */
package com.tt.tomato.ui.me.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class VipActivityTest extends AppTest {

    @Before
    public void giveVips() {
        backend.give("/shop/vip/store", "{\"code\":\"S_OK\",\"data\":{\"list\":["
                + "{\"vipLevel\":\"1\",\"expireTime\":0,\"price\":{\"code\":11,\"days\":30,\"jewel\":3000}},"
                + "{\"vipLevel\":\"2\",\"expireTime\":0,\"price\":{\"code\":12,\"days\":30,\"jewel\":9000}}]}}");
        signIn("ana");
    }

    private static DialogFragment dialog(VipActivity vip, String tag) {
        // Dialogs are shown asynchronously, so the lookup waits for the tag before casting.
        waitFor(() -> vip.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Depth-first search that returns the first TextView with exactly this text, or null. Callers
     * use the result directly, so a missing label fails the test with a NullPointerException.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the VIP screen, picks SVIP, taps open and confirms. */
    private static VipActivity buySvip() {
        VipActivity vip = start(VipActivity.class);
        assertEquals(vip.getString(R.string.open_vip), ((TextView) vip.findViewById(R.id.vip_tv_open)).getText().toString());
        // The price of 3000 for 30 days shows first, so level 1 is the starting choice.
        assertTrue(texts(vip.getWindow().getDecorView()).contains(vip.getString(R.string.vip_price, 3000, 30)));
        vip.findViewById(R.id.vip_tv_svip).performClick();
        // settle lets the pick update the shown price before it is read.
        settle();
        assertTrue(texts(vip.getWindow().getDecorView()).contains(vip.getString(R.string.vip_price, 9000, 30)));
        vip.findViewById(R.id.vip_tv_open).performClick();
        View confirm = dialog(vip, "confirmDialog").getView();
        withText(confirm, vip.getString(android.R.string.ok)).performClick();
        // Code 12 is level 2's price code, which proves the SVIP choice was sent.
        assertTrue(sent("/shop/vip/buy").contains("\"code\":12"));
        return vip;
    }

    @Test
    public void svipIsBoughtWithJewels() {
        // Each test gives its own buy answer before buySvip sends the request.
        backend.give("/shop/vip/buy", "{\"code\":\"S_OK\"}");
        VipActivity vip = buySvip();
        View done = dialog(vip, "becomeVipDialog").getView();
        assertNotNull(withText(done, vip.getString(R.string.become_vip)));
    }

    @Test
    public void tooFewJewelsOffersTheWallet() {
        backend.give("/shop/vip/buy", "{\"code\":\"F_BALANCE\"}");
        VipActivity vip = buySvip();
        // The recharge view is found in the dialog's own window, not the activity's.
        dialog(vip, "diamondInsufficientDialog").getDialog().findViewById(R.id.diamond_insufficient_tv_recharge).performClick();
        assertEquals(WalletActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
    }
}
