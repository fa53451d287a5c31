/*
 * Drives the wallet screen under Robolectric. It marks the installed package's channel, stubs the
 * charge list and the order replies, and waits for the first fragment's item list to fill. It then
 * clicks the first item and checks both the order request and the web page started for it. The
 * channel and both replies are in place before the activity starts, ahead of anything the screen
 * asks for.
 */
package com.tt.tomato.ui.me.wallet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import host.AppTest;

/** A build for a channel other than Google Play recharges through the payment page the backend gives. */
@Config(qualifiers = "w360dp-h640dp")
public class RechargeFragmentTest extends AppTest {

    @Test
    public void aChosenItemOpensThePaymentPage() {
        signIn("ana");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager shadow writes MAIN_CHANNEL into the app's metadata; the
        // value ttweb is what takes this build off the Google Play path.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MAIN_CHANNEL", "ttweb");
        // The charge list offers one method holding one catalog item, card_100, so the list's
        // first child is the only item there is to click.
        backend.give("/user/charge/list", "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":50},\"chargeMethodList\":["
                + "{\"name\":\"Card\",\"catalogList\":[{\"catalogCode\":\"card_100\",\"amount\":100,\"price\":99,\"currency\":\"USD\"}]}]}}");
        backend.give("/user/charge", "{\"code\":\"S_OK\",\"data\":{\"url\":\"https://pay.example.test/order/7\"}}");
        WalletActivity wallet = start(WalletActivity.class);

        // The wallet's fragments may not be attached when start returns, so this waits until the
        // first one exists and has a view.
        waitFor(() -> !wallet.getSupportFragmentManager().getFragments().isEmpty()
                && wallet.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment card = wallet.getSupportFragmentManager().getFragments().get(0);
        RecyclerView items = card.requireView().findViewById(R.id.charge_rv);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand at 1080 by 1500 pixels so it binds child
        // views; getChildAt(0) needs at least one.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1500);
        items.getChildAt(0).performClick();

        assertTrue(sent("/user/charge").contains("\"catalogCode\":\"card_100\""));
        // The payment page is started for a result, so it is looked for in the for-result queue
        // rather than in the plain started-activity one.
        waitFor(() -> Shadows.shadowOf(wallet).peekNextStartedActivityForResult() != null);
        Intent page = Shadows.shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example.test/order/7", page.getStringExtra("url"));
    }
}
