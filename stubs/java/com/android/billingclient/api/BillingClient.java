// Stand-in for Play Billing's BillingClient: a store that connects, prices the products asked for and sells nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Answers on the main thread, as the store does. Every billing flow ends USER_CANCELED unless a
 * test sets {@link #testPurchase}; purchases a test made stay owned until consumed.
 */
public class BillingClient {

    /** Price in US dollar micros per product id; a product missing here costs DEFAULT_PRICE_MICROS. */
    public static final Map<String, Long> PRICES = new HashMap<>();
    public static final long DEFAULT_PRICE_MICROS = 990_000L;
    private static final String CURRENCY = "USD";

    /** Test hook: when set (by a test only), a billing flow completes with the purchase it returns. */
    public static Function<ProductDetails, Purchase> testPurchase;

    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once, and setup always reports OK; onBillingServiceDisconnected is never
        // called, whereas the real client binds to the Play Store service and can lose that
        // connection.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            Long micros = PRICES.get(product.productId);
            long price = micros != null ? micros : DEFAULT_PRICE_MICROS;
            // Prices come from PRICES rather than a store: an unlisted product costs 990000
            // micros, which is formatted as "$0.99" in US dollars, whatever the device's locale.
            String formatted = NumberFormat.getCurrencyInstance(Locale.US).format(price / 1_000_000.0);
            details.add(new ProductDetails(product.productId, product.productType,
                    new ProductDetails.OneTimePurchaseOfferDetails(formatted, price, CURRENCY)));
        }
        mainHandler.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK),
                new QueryProductDetailsResult(details)));
    }

    /** Shows no purchase screen: the buyer cancels, unless a test's hook answers with a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Function<ProductDetails, Purchase> hook = testPurchase;
        Purchase purchase = hook == null ? null : hook.apply(product);
        if (purchase == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            OWNED.add(purchase);
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean owned = false;
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    OWNED.remove(p);
                    owned = true;
                    break;
                }
            }
        }
        int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> consumeListener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = ProductType.INAPP.equals(params.productType) ? new ArrayList<>(OWNED) : new ArrayList<>();
        mainHandler.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without checks, whereas the real build throws IllegalArgumentException when no
         * listener is set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
