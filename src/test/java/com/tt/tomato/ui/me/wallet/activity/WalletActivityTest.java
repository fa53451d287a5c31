/*
 * Robolectric tests of the wallet's balance, products, purchases and guide banners. givePrices
 * sets the test prices on BillingClient, stubs the charge list with a balance of 120, signs in,
 * starts MainActivity and waits until BillingPurchaseManager reports setup done, so billing is
 * ready before each test runs. withBanners adds a guideList to a list answer, and bannerUrls reads
 * back the banners still shown. Purchases are checked through the ack request, the balance shown
 * after a reload, and the status of the BillingPurchaseRepo record.
 */
package com.tt.tomato.ui.me.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.tt.tomato.R;
import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.model.manager.BillingPurchaseManager;
import com.tt.tomato.data.repository.BillingPurchaseRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerAdapter;
import com.youth.banner.Banner;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class WalletActivityTest extends AppTest {

    /**
     * %d is the balance. The answer lists gems_500 before gems_100, so the wallet showing gems_100
     * first proves that it orders products by price.
     */
    private static final String LIST = "{\"code\":\"S_OK\",\"data\":{\"account\":{\"jewel\":%d},"
            + "\"chargeMethodList\":[{\"name\":\"Google Play\",\"catalogList\":["
            + "{\"catalogCode\":\"gems_500\",\"amount\":500,\"price\":499,\"currency\":\"USD\"},"
            + "{\"catalogCode\":\"gems_100\",\"amount\":100,\"price\":99,\"currency\":\"USD\"}]}]}}";

    @Before
    public void givePrices() {
        // Prices are in millionths: 990,000 shows as $0.99 and 4,990,000 as $4.99.
        BillingClient.PRICES.put("gems_100", 990_000L);
        BillingClient.PRICES.put("gems_500", 4_990_000L);
        backend.give("/user/charge/list", String.format(LIST, 120));
        signIn("ana");
        start(MainActivity.class);
        // Waiting here keeps the purchase tests from tapping a product before billing is ready.
        waitFor(() -> BillingPurchaseManager.getInstance().setupSucceed());
    }

    private static RecyclerView products(WalletActivity wallet) {
        RecyclerView list = wallet.findViewById(R.id.billing_rv);
        // The helper waits for both products, then lays the list out so its rows exist.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list;
    }

    /** Guide banners by url, with seconds left (0: no countdown). */
    private static String withBanners(String list, Object... urlsAndSeconds) {
        StringBuilder banners = new StringBuilder();
        // Arguments come in url and seconds pairs. For example, ("a", 8, "b", 0) makes a with
        // countdownType datetime and countdownSeconds 8, and b with none and 0. The seconds must
        // be Integer values for the cast, and an odd argument count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < urlsAndSeconds.length; i += 2) {
            banners.append(i == 0 ? "" : ",").append("{\"type\":\"png\",\"url\":\"").append(urlsAndSeconds[i])
                    .append("\",\"countdownType\":\"").append((int) urlsAndSeconds[i + 1] > 0 ? "datetime" : "none")
                    .append("\",\"countdownSeconds\":").append(urlsAndSeconds[i + 1]).append("}");
        }
        // The guideList is inserted at the start of data, beside account and chargeMethodList,
        // without changing them.
        return list.replace("\"data\":{", "\"data\":{\"guideList\":[" + banners + "],");
    }

    /** The urls of the guide banners the wallet still shows. */
    private static List<String> bannerUrls(WalletActivity wallet) {
        Banner<?, ?> banner = wallet.findViewById(R.id.live_small_banner_banner);
        LiveSmallBannerAdapter adapter = (LiveSmallBannerAdapter) banner.getAdapter();
        List<String> urls = new ArrayList<>();
        // getRealCount is used so that only the banners themselves are read.
        for (int i = 0; i < adapter.getRealCount(); i++) urls.add(adapter.getData(i).getUrl());
        return urls;
    }

    @Test
    public void aCountdownBannerRunningOutAfterAnEarlierOneRemovesItselfOnly() {
        // c's 7 s start as the banners turn towards it; a goes at 8 s, while c still counts off screen.
        backend.give("/user/charge/list", withBanners(String.format(LIST, 120), "a", 8, "b", 0, "c", 7, "d", 0));
        WalletActivity wallet = start(WalletActivity.class);
        // Twelve one-second steps cover both a's 8 s and c's 7 s; only a and c have countdowns, so
        // b and d must remain.
        for (int i = 0; i < 12; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("b", "d"), bannerUrls(wallet));
    }

    @Test
    public void closingTheWalletStopsItsBannerCountdowns() {
        backend.give("/user/charge/list", withBanners(String.format(LIST, 120), "a", 5, "b", 0));
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = controller.get();
        // The countdown is running once "00:00:05" is shown.
        waitFor(() -> texts(wallet.findViewById(R.id.recharge_banner)).contains("00:00:05"));
        // The screen goes through pause, stop and destroy before the clock moves.
        controller.pause().stop().destroy();
        // Seven seconds is longer than a's five.
        for (int i = 0; i < 7; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a's countdown stopped with the screen: it did not run out and remove a from the closed screen's banners.
        assertEquals(List.of("a", "b"), bannerUrls(wallet));
    }

    @Test
    public void walletShowsBalanceAndPricedProductsCheapestFirst() {
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView list = products(wallet);
        assertTrue(texts(wallet.findViewById(R.id.balance_amount_tv)).contains("120"));
        // Row 0 holds gems_100 at $0.99, even though the answer lists gems_500 first.
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).containsAll(List.of("gems_100", "$0.99")));
        assertTrue(texts(list).toString(), texts(list.getChildAt(1)).containsAll(List.of("gems_500", "$4.99")));
    }

    @Test
    public void unpaidPurchaseIsRefusedAndNotKept() {
        WalletActivity wallet = start(WalletActivity.class);
        // The ack count taken before the tap lets the test prove that no ack followed.
        int acks = backend.requests("/user/charge/googleiap/ack").size();
        products(wallet).getChildAt(0).performClick();
        // With testPurchase unset, the tap ends with the canceled toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(wallet.getString(R.string.recharge_canceled), ShadowToast.getTextOfLatestToast());
        // settle lets any late work run before the ack count is compared.
        settle();
        assertEquals(acks, backend.requests("/user/charge/googleiap/ack").size());
    }

    @Test
    public void paidPurchaseIsAcknowledgedConsumedAndTheBalanceRefreshed() {
        // Each bought product comes back as a purchase of that product with token tok-1 and the
        // current time.
        BillingClient.testPurchase = product -> {
            try {
                return new Purchase("{\"productId\":\"" + product.getProductId() + "\",\"purchaseToken\":\"tok-1\","
                        + "\"purchaseState\":0,\"purchaseTime\":" + System.currentTimeMillis() + "}", "sig");
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        };
        // The finally block clears testPurchase, so the other tests get the unpaid path that
        // unpaidPurchaseIsRefusedAndNotKept relies on.
        try {
            backend.give("/user/charge/googleiap/ack", "{\"code\":\"S_OK\"}");
            WalletActivity wallet = start(WalletActivity.class);
            RecyclerView list = products(wallet);
            settle();
            // The balance after the purchase, given before it: the reload may come as soon as the ack is answered.
            backend.give("/user/charge/list", String.format(LIST, 220));
            list.getChildAt(0).performClick();
            // The buyer pays on the store's screen while the app keeps the order (CREATEED).
            long end = System.currentTimeMillis() + 10_000;
            // The loop polls, yielding, for up to 10 s until a CREATEED record exists for 2001. It
            // ends quietly on timeout, and the ack check that follows decides the result.
            while (new BillingPurchaseRepo().loadAll(2001, BillingPurchase.Status.CREATEED).isEmpty()
                    && System.currentTimeMillis() < end) Thread.yield();
            String ack = sent("/user/charge/googleiap/ack");
            // The ack must carry the token, the product and its price of 990000.
            assertTrue(ack, ack.contains("tok-1") && ack.contains("gems_100") && ack.contains("990000"));
            // The shown balance moves to 220, taken from the second list answer.
            waitFor(() -> texts(wallet.findViewById(R.id.balance_amount_tv)).contains("220"));
            assertEquals(wallet.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
            BillingPurchase kept = new BillingPurchaseRepo().load(2001, "tok-1");
            // After the ack, the stored purchase ends as CONSUMED.
            assertEquals(BillingPurchase.Status.CONSUMED, kept.getStatus());
        } finally {
            BillingClient.testPurchase = null;
        }
    }
}
