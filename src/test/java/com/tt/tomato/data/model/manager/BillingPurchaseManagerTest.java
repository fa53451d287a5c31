/*
 * Checks that paid purchases stored locally before a restart are sent to the backend's acknowledge
 * endpoint when the main screen starts. Two purchases with different ages are seeded through the
 * repo. Only the recent one must be acknowledged and end up consumed, while the old one is removed
 * and no request is made for it.
 */
package com.tt.tomato.data.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.repository.BillingPurchaseRepo;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;

import host.AppTest;

public class BillingPurchaseManagerTest extends AppTest {

    /**
     * Saves a paid gems_100 purchase for uid 2001, the uid the sign-in helper's user has in these
     * tests, with the given token and a time in epoch milliseconds.
     */
    private static void keep(String token, long time) {
        BillingPurchase purchase = new BillingPurchase();
        purchase.setUid(2001);
        purchase.setSku("gems_100");
        purchase.setPurchaseToken(token);
        purchase.setPriceMicros(990_000L);
        purchase.setCurrency("USD");
        purchase.setStatus(BillingPurchase.Status.PAYED);
        purchase.setTime(time);
        new BillingPurchaseRepo().save(purchase);
    }

    /** A purchase paid before the app stopped is acknowledged at the next start; one older than five days is dropped. */
    @Test
    public void paidPurchasesLeftOverAreAcknowledgedAtStart() {
        signIn("ana");
        backend.give("/user/charge/googleiap/ack", "{\"code\":\"S_OK\"}");
        keep("tok-left", System.currentTimeMillis() - 60_000L);
        // 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, which is six days back and past the five-day
        // cut-off.
        keep("tok-old", System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000);

        start(MainActivity.class);
        String ack = sent("/user/charge/googleiap/ack");
        assertTrue(ack, ack.contains("tok-left") && ack.contains("gems_100"));
        waitFor(() -> new BillingPurchaseRepo().load(2001, "tok-left").getStatus() == BillingPurchase.Status.CONSUMED);
        assertNull(new BillingPurchaseRepo().load(2001, "tok-old"));
        assertEquals(1, backend.requests("/user/charge/googleiap/ack").size());
    }
}
