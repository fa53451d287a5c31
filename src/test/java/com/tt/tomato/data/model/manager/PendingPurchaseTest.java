/*
 * Checks that a store purchase still waiting for payment is not credited, and that the same
 * purchase is acknowledged once the store reports it as purchased. The test serves a wallet
 * catalog with one gems_100 item and waits for the billing manager's setup. It then makes the
 * billing client return a CashPurchase, taps the item, and replays the store's purchase report
 * twice: once while pending and once after the flag flips. The acknowledge count taken before the
 * purchase lets the pending replay be checked as sending nothing new.
 */
package com.tt.tomato.data.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.tt.tomato.R;
import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.repository.BillingPurchaseRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class PendingPurchaseTest extends AppTest {

    private static final String ACK = "/user/charge/googleiap/ack";

    /** The store's purchase of gems_100: pending until the buyer pays at the shop. */
    private static class CashPurchase extends Purchase {
        /**
         * Written by the test and read through getPurchaseState, possibly from another thread;
         * volatile makes the flip visible there.
         */
        volatile boolean paid;

        CashPurchase() throws JSONException {
            // The JSON's purchaseState is not what callers see, because the override below answers
            // from the flag.
            super("{\"productId\":\"gems_100\",\"purchaseToken\":\"tok-pending\",\"purchaseState\":4,\"purchaseTime\":"
                    + System.currentTimeMillis() + "}", "sig");
        }

        @Override
        public int getPurchaseState() {
            return paid ? PurchaseState.PURCHASED : PurchaseState.PENDING;
        }
    }

    @Test
    public void pendingPurchaseIsCreditedOnlyOnceItIsPaid() throws Exception {
        backend.give("/user/charge/list", "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":120},\"chargeMethodList\":"
                + "[{\"name\":\"Google Play\",\"catalogList\":[{\"catalogCode\":\"gems_100\",\"amount\":100,\"price\":99,\"currency\":\"USD\"}]}]}}");
        backend.give(ACK, "{\"code\":\"S_OK\"}");
        signIn("ana");
        start(MainActivity.class);
        waitFor(() -> BillingPurchaseManager.getInstance().setupSucceed());
        int acks = backend.requests(ACK).size();
        BillingPurchaseRepo repo = new BillingPurchaseRepo();
        CashPurchase cash = new CashPurchase();
        // The static hook is cleared in the finally block so the injected purchase does not leak
        // into later tests.
        BillingClient.testPurchase = product -> cash;
        try {
            WalletActivity wallet = start(WalletActivity.class);
            RecyclerView list = wallet.findViewById(R.id.billing_rv);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            // The list is measured and laid out by hand at 1080×1500 so it creates its child
            // views; without a layout, getChildAt(0) would have nothing to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1500);
            list.getChildAt(0).performClick();
            // The click must first lead to a CREATEED row for uid 2001 before the store's report
            // is replayed.
            waitFor(() -> !repo.loadAll(2001, BillingPurchase.Status.CREATEED).isEmpty());
            settle();
            // what the store reports at the app's next start is replayed while the payment is still pending
            BillingPurchaseManager.getInstance().ackOwnPurchase(true, false);
            settle();
            settle();
            // No new acknowledge request and no row under the pending token: a pending purchase is
            // neither sent nor stored.
            assertEquals(acks, backend.requests(ACK).size());
            assertNull(repo.load(2001, "tok-pending"));

            // the buyer pays; the next replay finds it purchased
            cash.paid = true;
            BillingPurchaseManager.getInstance().ackOwnPurchase(true, false);
            String ack = sent(ACK);
            assertTrue(ack, ack.contains("tok-pending") && ack.contains("gems_100"));
            waitFor(() -> repo.load(2001, "tok-pending") != null);
            BillingPurchase.Status kept = repo.load(2001, "tok-pending").getStatus();
            // Either status is accepted because the row may be read before or after it has moved
            // on to CONSUMED.
            assertTrue(kept.toString(), kept == BillingPurchase.Status.ACKED || kept == BillingPurchase.Status.CONSUMED);
        } finally {
            BillingClient.testPurchase = null;
        }
    }
}
