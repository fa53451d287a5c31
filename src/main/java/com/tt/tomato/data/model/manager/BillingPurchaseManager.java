/*
 * Drives one-time in-app purchases through the Play Billing client and mirrors each purchase in a
 * local repo, so that payment can be reported to the wallet backend and then consumed.
 * launchBillingFlow saves a CREATEED row whose id is kept in mPurchaseId. A successful result in
 * onPurchasesUpdated marks that row PAYED and posts it to the server; a server OK marks it ACKED
 * and consumes it; a consume OK marks it CONSUMED. After each successful connection, ackPurchases
 * replays unfinished repo rows and ackOwnPurchase replays purchases the store still holds. Failed
 * server posts and consumes retry with exponential backoff on a two-thread pool, counted per
 * purchase token.
 */
package com.tt.tomato.data.model.manager;

import android.app.Activity;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.analytics.Analytics;
import com.tt.tomato.analytics.FirebaseCrash;
import com.tt.tomato.data.http.PlainCallback;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.BillingPurchaseAckParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.WalletService;
import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.repository.BillingPurchaseRepo;
import com.tt.tomato.event.PurchaseResultEvent;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that serves as both the connection listener and the purchase-update listener for its
 * one BillingClient. init must have built the client before fetchSkuDetails or launchBillingFlow
 * are called, because both use mBillingClient directly.
 */
public class BillingPurchaseManager implements BillingClientStateListener, PurchasesUpdatedListener {

    private static final String TAG = "BillingPurchaseManager";

    /**
     * Five days in milliseconds, 432,000,000, which still fits in an int. It is the age limit for
     * replaying store purchases and the cutoff for deleting repo rows in ackPurchases.
     */
    private static final long VALIDITY = 5 * 24 * 60 * 60 * 1000;//5days
    /**
     * A retry is dropped once the stored count for a token exceeds 8, so each token gets at most
     * nine delayed attempts.
     */
    private static final int RETRY_COUNT = 8;
    /**
     * Base unit of the backoff, in milliseconds, multiplied by 2 raised to the retry number.
     */
    private static final int RETRY_INTERVAL = 1000;

    /**
     * Ensures init builds the client only once; ackOwnPurchase clears it to force a rebuild when
     * no client exists.
     */
    private boolean mInited;
    private BillingClient mBillingClient;
    /**
     * Reconnect attempts since the last setup callback. It is capped at 10 in
     * onBillingServiceDisconnected and reset on every setup result.
     */
    private int mConnectionRetryCount;
    /**
     * Repo id of the row stored by the latest savePurchase, written on a pool thread. Because the
     * purchase callback carries no repo id, this field is the only link from a Play result back to
     * its local row; it stays 0 until the first save.
     */
    private long mPurchaseId;

    /**
     * Set only in onBillingSetupFinished, so it reflects the most recent setup result.
     */
    private boolean mSetupSucceed;

    /**
     * Retry counters keyed by purchase token. An entry is removed on success or when retries give
     * up, so a later failure starts again from 1.
     */
    private final Map<String, Integer> mAckRetryCount = new HashMap<>();
    private final Map<String, Integer> mConsumeRetryCount = new HashMap<>();

    /**
     * Runs repo work and backoff sleeps off the caller's thread. A sleeping retry holds one of the
     * two threads for its whole delay, so other queued tasks wait whenever both threads are busy.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    private final BillingPurchaseRepo mPurchaseRepo = new BillingPurchaseRepo();

    //volatile变量，在多核多线程下能告诉其他线程当其更新时重新从内存读取，而不采用拷贝到线程缓存中
    private static volatile BillingPurchaseManager sInstance;

    private BillingPurchaseManager() {
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static BillingPurchaseManager getInstance() {
        if (sInstance == null)
            synchronized (BillingPurchaseManager.class) {
                if (sInstance == null)
                    sInstance = new BillingPurchaseManager();
            }
        return sInstance;
    }

    /**
     * Base64-encodes the decimal uid string without line breaks; for example, uid 42 gives the
     * bytes "42" and the result "NDI=". A null user throws here.
     */
    private String getObfuscatedAccountId() {
        User user = UserManager.getInstance().getUser();
        return Base64.encodeToString(String.valueOf(user.getUid()).getBytes(), Base64.NO_WRAP);
    }

    private void initBillingClient() {
        LogUtil.logWarning(TAG, "init billing client");
        // Enabling pending purchases for one-time products lets PENDING purchases reach
        // onPurchasesUpdated. Registering this object as the listener routes every purchase result
        // through it.
        mBillingClient = BillingClient.newBuilder(MainApplication.getInstance())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();
    }

    private void startConnection() {
        // Skips the call when the client is already connected, so repeated calls never start a
        // second connection; the outcome arrives in onBillingSetupFinished.
        if (mBillingClient.isReady()) {
            LogUtil.logWarning(TAG, "billing client is ready");
        } else {
            LogUtil.logWarning(TAG, "billing client start connection");
            mBillingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        mConnectionRetryCount = 0;//连接完成，刷新retrycount
        // On success, both replay paths run. canRetry true lets server failures back off;
        // consumeOwned false means nothing is force-consumed at setup.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mSetupSucceed = true;
            LogUtil.logWarning(TAG, "billing client setup successful");
            //ack purchases
            ackPurchases();
            ackOwnPurchase(true, false);
        } else {
            mSetupSucceed = false;
            LogUtil.logError(TAG, String.format("billing client setup failed:%s", billingResult.getDebugMessage()));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.logError(TAG, "onBillingServiceDisconnected");
        // Up to 10 reconnects in a row; since any setup result resets the counter, the limit
        // applies only to consecutive failures.
        if (mConnectionRetryCount < 10) {
            mConnectionRetryCount += 1;
            startConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Only USER_CANCELED, OK, ITEM_ALREADY_OWNED and SERVICE_DISCONNECTED act; every other
        // code is just logged.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                LogUtil.logError(TAG, "onPurchasesUpdated:SERVICE_DISCONNECTED");
                startConnection();
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                LogUtil.logError(TAG, "onPurchasesUpdated:FEATURE_NOT_SUPPORTED");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                LogUtil.logError(TAG, "onPurchasesUpdated:BILLING_UNAVAILABLE");
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                LogUtil.logError(TAG, "onPurchasesUpdated:SERVICE_TIMEOUT");
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                LogUtil.logError(TAG, "onPurchasesUpdated:SERVICE_UNAVAILABLE");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                LogUtil.logError(TAG, "onPurchasesUpdated:USER_CANCELED");
                // Drops the CREATEED row that launchBillingFlow saved for this flow, found through
                // mPurchaseId.
                deletePurchase(mPurchaseId);
                ToastUtil.showShortToast(MainApplication.getInstance(), R.string.recharge_canceled);
                break;
            case BillingClient.BillingResponseCode.OK:
                LogUtil.logWarning(TAG, "onPurchasesUpdated:OK");
                // purchases may be null here, in which case ack(List) returns without doing
                // anything.
                ack(purchases);//付款成功方法
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                LogUtil.logError(TAG, "onPurchasesUpdated:ITEM_ALREADY_OWNED");
                EventBus.getDefault().post(new PurchaseResultEvent(PurchaseResultEvent.Result.OWNED));
                // Replays the store's purchases once, without retry, and then force-consumes them
                // so the owned item can be bought again.
                ackOwnPurchase(false, true);
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                LogUtil.logError(TAG, "onPurchasesUpdated:ITEM_NOT_OWNED");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                LogUtil.logError(TAG, "onPurchasesUpdated:ERROR");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                LogUtil.logError(TAG, "onPurchasesUpdated:DEVELOPER_ERROR");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                LogUtil.logError(TAG, "onPurchasesUpdated:ITEM_UNAVAILABLE");
                break;
        }
    }

    public void init() {
        // Runs only on the channel that ChannelUtil checks. The null test means a later call after
        // mInited is cleared rebuilds the client only if it is still missing.
        if (ChannelUtil.isTtggChannel() && !mInited) {
            mInited = true;
            if (mBillingClient == null) {
                initBillingClient();
                //开始连接
                startConnection();
            }
        }
    }

    /**
     * Queries every id as an INAPP product in one request; exactly one of the callback methods
     * runs once the client answers.
     */
    public void fetchSkuDetails(List<String> skuList, SkuDetailsCallback callback) {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        for (String s : skuList) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(s)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, listResponse) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                LogUtil.logWarning(TAG, "query skuDetails successful");
                // Passes the response's list unfiltered, so ids unknown to the store are simply
                // absent from it.
                callback.onSucceed(listResponse.getProductDetailsList());
            } else {
                LogUtil.logError(TAG, "query skuDetails failed");
                callback.onFailed();
            }
        });
    }

    /**
     * The boolean result of launchBillingFlow is not checked, so a CREATEED row is saved even if
     * the dialog never opens; the purchase outcome arrives later in onPurchasesUpdated.
     */
    public void launchBillingFlow(Activity activity, ProductDetails productDetails) {

        // For a one-time product, show the customer a dialog they can use to purchase your in-app product.

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );


        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(getObfuscatedAccountId())
                .build();
        mBillingClient.launchBillingFlow(activity, billingFlowParams);

        //付款提交了记录先
        savePurchase(productDetails);
    }

    private void retryConsume(BillingPurchase purchase) {
        // Backoff trace: the first call stores 1 and waits 2^1 × 1000 = 2000 ms; later calls wait
        // 4 s, 8 s and so on. A stored count of 8 becomes 9 and waits 512,000 ms, and a stored 9
        // exceeds RETRY_COUNT, so the entry is removed and the task stops.
        LogUtil.logWarning(TAG, String.format("retry consume purchase:%s", purchase.toString()));
        mExecutorService.submit(() -> {
            Integer retryCount;
            String token = purchase.getPurchaseToken();
            Integer count = mConsumeRetryCount.get(token);
            if (count == null) {
                retryCount = 1;
                mConsumeRetryCount.put(token, retryCount);
            } else {
                if (count > RETRY_COUNT) {
                    mConsumeRetryCount.remove(token);
                    return;
                }
                retryCount = count + 1;
                mConsumeRetryCount.put(token, retryCount);
            }
            try {
                //延迟2的重试次数次方时间
                long delay = (long) Math.pow(2, retryCount) * RETRY_INTERVAL;
                LogUtil.logWarning(TAG, String.format("waiting %dms and retry consume purchase:%s", delay, purchase.toString()));
                // An interrupted sleep is only logged, and the consume still runs right away.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                LogUtil.logError(TAG, String.format("waiting error:%s, purchase:%s", e.getMessage(), purchase.toString()));
            }
            // Another failure reaches consume's default branch, which calls retryConsume again;
            // that chain is what raises the count.
            consume(purchase);
        });
    }

    /**
     * Consumes by token, and the callback updates the repo row identified by purchase.getId(). A
     * consume OK finishes the purchase: the row becomes CONSUMED, listeners get COMPETED, and the
     * purchase is tracked in analytics.
     */
    private void consume(BillingPurchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        mBillingClient.consumeAsync(consumeParams, (billingResult, token) -> {
            // Reads the uid when the callback runs, not when consume is called.
            long uid = UserManager.getInstance().getUser().getUid();
            int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    LogUtil.logWarning(TAG, String.format("purchase successful:%s", purchase.toString()));
                    //update consumed
                    mConsumeRetryCount.remove(purchaseToken);
                    mPurchaseRepo.update(uid, purchase.getId(), token, BillingPurchase.Status.CONSUMED);
                    EventBus.getDefault().post(new PurchaseResultEvent(PurchaseResultEvent.Result.COMPETED));
                    Analytics.getInstance().trackPurchase(purchase);
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                // The store no longer holds the item, so the row is marked CONSUMED anyway;
                // without this, ackPurchases would keep replaying it.
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    LogUtil.logError(TAG, String.format("purchase failed(ITEM_NOT_OWNED/USER_CANCELED):%s", purchase.toString()));
                    //update consumed
                    mPurchaseRepo.update(uid, purchase.getId(), token, BillingPurchase.Status.CONSUMED);
                    break;
                // Any other code, such as a timeout or a disconnect, goes back into the backoff
                // loop.
                default:
                    LogUtil.logError(TAG, String.format("purchase failed:%s", purchase.toString()));
                    //重试消耗
                    retryConsume(purchase);
            }
        });
    }

    //交易
    private void retryAck(BillingPurchase purchase) {
        // Uses the same backoff and give-up rule as retryConsume, with counts kept in
        // mAckRetryCount. Each attempt posts with retry true, so a failed post schedules the next
        // one.
        LogUtil.logWarning(TAG, String.format("retry ack purchase:%s", purchase.toString()));
        String token = purchase.getPurchaseToken();
        mExecutorService.submit(() -> {
            Integer retryCount;
            Integer count = mAckRetryCount.get(token);
            if (count == null) {
                retryCount = 1;
                mAckRetryCount.put(token, retryCount);
            } else {
                if (count > RETRY_COUNT) {
                    mAckRetryCount.remove(token);
                    return;
                }
                retryCount = count + 1;
                mAckRetryCount.put(token, retryCount);
            }
            try {
                //延迟2的重试次数次方时间
                long delay = (long) Math.pow(2, retryCount) * RETRY_INTERVAL;
                LogUtil.logWarning(TAG, String.format("waiting %dms and retry ack purchase:%s", delay, purchase.toString()));
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                LogUtil.logError(TAG, String.format("waiting error:%s, purchase:%s", e.getMessage(), purchase.toString()));
            }
            ack(purchase, true);
        });
    }

    /**
     * Uses only the first purchase in the list and requires a CREATEED row at mPurchaseId. A
     * purchase that is still PENDING is skipped here and picked up later by ackOwnPurchase once it
     * reads PURCHASED.
     */
    private void ack(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        mExecutorService.submit(() -> {
            long uid = UserManager.getInstance().getUser().getUid();
            BillingPurchase billingPurchase = mPurchaseRepo.load(uid, mPurchaseId, BillingPurchase.Status.CREATEED);
            Purchase purchase = purchases.get(0);
            //买家是否被确认
            if (billingPurchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                String token = purchase.getPurchaseToken();
                billingPurchase.setPurchaseToken(token);
                //update to reduce undefined status
                mPurchaseRepo.update(uid, billingPurchase.getId(), token, BillingPurchase.Status.PAYED);
                // Posts to the server with retry; on success the row moves to ACKED and consume
                // follows.
                ack(billingPurchase, true);
            }
        });
    }

    /**
     * True only after the last setup callback reported OK.
     */
    public boolean setupSucceed() {
        return mSetupSucceed;
    }

    /**
     * Replays paid store purchases younger than VALIDITY through the server post. canRetry decides
     * whether failed posts back off, and consumeOwned adds a forced consume pass afterwards. With
     * no client yet, it clears mInited, calls init and returns without querying.
     */
    public void ackOwnPurchase(boolean canRetry, boolean consumeOwned) {
        if (mBillingClient == null) {
            mInited = false;
            init();
            return;
        }
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    // With an empty or null list, the early return inside try still runs the
                    // finally block, so consumeOwnedPurchases runs even then.
                    if (list == null || list.isEmpty()) {
                        LogUtil.logWarning(TAG, "queryPurchaseHistoryAsync: empty");
                        return;
                    }
                    try {
                        for (Purchase purchase : list) {
                            // productId and purchaseTime come from the purchase's raw JSON rather
                            // than from typed getters.
                            JSONObject mainJson = new JSONObject(purchase.getOriginalJson());
                            String productId = mainJson.optString("productId");
                            long purchaseTime = mainJson.optLong("purchaseTime");
                            long now = System.currentTimeMillis();
                            // Only paid purchases younger than VALIDITY are replayed; a pending one
                            // waits until it is paid. A missing purchaseTime reads as 0 through
                            // optLong, so such a purchase is skipped.
                            if (now - purchaseTime < VALIDITY && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                String token = purchase.getPurchaseToken();
                                long uid = UserManager.getInstance().getUser().getUid();
                                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                                productList.add(QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build());
                                QueryProductDetailsParams queryProductDetailsParams =
                                        QueryProductDetailsParams.newBuilder()
                                                .setProductList(productList)
                                                .build();
                                // Product details are fetched again only to fill the currency and
                                // price micros that the server request needs.
                                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, (productBillingResult, listResponse) -> {
                                    List<ProductDetails> productDetailsList = listResponse.getProductDetailsList();
                                    if (!productDetailsList.isEmpty()) {
                                        ProductDetails productDetails = productDetailsList.get(0);
                                        // Matching is by purchase token, so a store purchase links
                                        // to a local row only after that row has stored its token.
                                        BillingPurchase r = mPurchaseRepo.load(uid, token);
                                        // With no local row, a new unsaved object carrying the
                                        // store's data is posted. If the reply is OK and no row is
                                        // found by its id, ack's success path saves it with the
                                        // uid, ACKED and the current time.
                                        if (r == null) {
                                            BillingPurchase billingPurchase = new BillingPurchase();
                                            billingPurchase.setPurchaseToken(token);
                                            billingPurchase.setSku(productId);
                                            billingPurchase.setCurrency(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                            billingPurchase.setPriceMicros(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                            billingPurchase.setTime(purchaseTime);
                                            ack(billingPurchase, canRetry);
                                        } else if (r.getStatus().equals(BillingPurchase.Status.CREATEED)
                                                || r.getStatus().equals(BillingPurchase.Status.PAYED)
                                                || r.getStatus().equals(BillingPurchase.Status.CONSUMED_NOACK)
                                        ) {
                                            ack(r, canRetry);
                                        }

                                    }
                                });
                            }
                        }
                    }catch (JSONException e){
                        // Malformed purchase JSON ends the loop and is rethrown unchecked, after
                        // the finally block runs.
                        throw new RuntimeException(e);
                    }finally {
                        if(consumeOwned){
                            // Starts its own purchase query, independent of the async ack chains
                            // started above, so consumption can finish before those posts
                            // complete.
                            consumeOwnedPurchases();
                        }
                    }
                }
        );
    }

    /**
     * Consumes every store purchase younger than VALIDITY, with no check of its purchase state,
     * before any server post. Each consumed purchase is recorded as CONSUMED_NOACK so ackPurchases
     * still reports it later. Every outcome is also sent to FirebaseCrash under the "Billing" tag.
     */
    private void consumeOwnedPurchases(){
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    if (list.isEmpty()) {
                        LogUtil.logWarning(TAG, "queryPurchaseHistoryAsync: empty");
                        return;
                    }
                    for(Purchase purchase : list) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        try {
                            JSONObject mainJson = new JSONObject(purchase.getOriginalJson());
                            long purchaseTime = mainJson.optLong("purchaseTime");
                            long now = System.currentTimeMillis();
                            // Uses the same five-day window as ackOwnPurchase; a purchaseTime
                            // missing from the JSON reads as 0 and is skipped.
                            if (now - purchaseTime < VALIDITY) {
                                mBillingClient.consumeAsync(consumeParams, (consumeResult, token) -> {
                                    if (consumeResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        long uid = UserManager.getInstance().getUser().getUid();
                                        BillingPurchase r = mPurchaseRepo.load(uid, token);
                                        // Without a local row, one is built and saved directly as
                                        // CONSUMED_NOACK, with the store's price data looked up by
                                        // productId.
                                        if (r == null) {
                                            String productId = mainJson.optString("productId");
                                            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                                            productList.add(QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(productId)
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build());
                                            QueryProductDetailsParams queryProductDetailsParams =
                                                    QueryProductDetailsParams.newBuilder()
                                                            .setProductList(productList)
                                                            .build();
                                            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, (productBillingResult, listResponse) -> {
                                                List<ProductDetails> productDetailsList = listResponse.getProductDetailsList();
                                                if (!productDetailsList.isEmpty()) {
                                                    ProductDetails productDetails = productDetailsList.get(0);
                                                    BillingPurchase billingPurchase = new BillingPurchase();
                                                    billingPurchase.setUid(uid);
                                                    billingPurchase.setPrice("100");
                                                    billingPurchase.setPurchaseToken(token);
                                                    billingPurchase.setSku(productId);
                                                    billingPurchase.setCurrency(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                                    billingPurchase.setPriceMicros(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                                    billingPurchase.setTime(purchaseTime);
                                                    billingPurchase.setStatus(BillingPurchase.Status.CONSUMED_NOACK);
                                                    mPurchaseRepo.save(billingPurchase);
                                                    LogUtil.logWarning(TAG, "forced consume ----------- add");
                                                    FirebaseCrash.INSTANCE.reportException("Billing", token, "forced-consume-add");
                                                    // Logs every CONSUMED_NOACK row for this user after
                                                    // the save.
                                                    List<BillingPurchase> list1 = mPurchaseRepo.loadAll(uid, BillingPurchase.Status.CONSUMED_NOACK);
                                                    for(BillingPurchase s:list1){
                                                        LogUtil.logWarning(TAG, s.toString());
                                                    }
                                                }
                                            });
                                        } else {
                                            LogUtil.logWarning(TAG, "forced consume ----------- update");
                                            // An existing row keeps its id and just moves to
                                            // CONSUMED_NOACK with the consumed token.
                                            mPurchaseRepo.update(uid, r.getId(), token, BillingPurchase.Status.CONSUMED_NOACK);
                                            FirebaseCrash.INSTANCE.reportException("Billing", token, "forced-consume-update");
                                        }
                                    } else {
                                        // A failed forced consume changes nothing in the repo; it
                                        // is only logged and reported.
                                        LogUtil.logError(TAG, String.format("forced consume ----------- failed:%s", purchase.toString()));
                                        FirebaseCrash.INSTANCE.reportException("Billing", token, "forced-consume-failed");
                                    }
                                });
                            }
                        }catch (JSONException e){
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Posts sku, token, currency and price micros to the wallet service. A transport failure and a
     * reply with isOk false are handled alike: both log, and both retry only when retry is true.
     * On OK, the retry count is cleared, the row becomes ACKED and consume runs.
     */
    private void ack(BillingPurchase purchase, boolean retry) {
        BillingPurchaseAckParam param = new BillingPurchaseAckParam();
        param.setSku(purchase.getSku());
        param.setPurchaseToken(purchase.getPurchaseToken());
        param.setCurrency(purchase.getCurrency());
        param.setPrice(purchase.getPriceMicros());
        WalletService service = PlainServiceFactory.create(WalletService.class);
        service.ackBillingPurchase(new BaseParam<>(param)).enqueue(new PlainCallback<BaseResponse>() {
            @Override
            public void onFailed(String msg) {
                LogUtil.logError(TAG, String.format("ack purchase failed:%s", purchase.toString()));
                // CONSUMED_NOACK rows are ones already force-consumed, so their server outcome is
                // reported separately.
                if(purchase.getStatus() == BillingPurchase.Status.CONSUMED_NOACK) {
                    LogUtil.logWarning(TAG, "forced consume ----------- ack-failed");
                    FirebaseCrash.INSTANCE.reportException("Billing", purchase.getPurchaseToken(), "forced-consume-ack-failed");
                }
                if (retry)
                    retryAck(purchase);
            }

            @Override
            public void onSucceed(BaseResponse r) {
                if (r.isOk()) {
                    LogUtil.logWarning(TAG, String.format("ack purchase successful:%s", purchase.toString()));
                    if(purchase.getStatus() == BillingPurchase.Status.CONSUMED_NOACK) {
                        LogUtil.logWarning(TAG, "forced consume ----------- ack");
                        FirebaseCrash.INSTANCE.reportException("Billing", purchase.getPurchaseToken(), "forced-consume-ack");
                    }
                    mAckRetryCount.remove(purchase.getPurchaseToken());
                    User user = UserManager.getInstance().getUser();
                    // With no signed-in user, uid 0 is used for both the lookup and the save.
                    long uid = user != null ? user.getUid() : 0;
                    //update ack status
                    BillingPurchase p = mPurchaseRepo.load(uid, purchase.getId());
                    // A purchase replayed from the store may have no row yet; it is saved as ACKED
                    // with the current time. Either way consume runs next, and for an item already
                    // consumed that returns ITEM_NOT_OWNED, which marks the row CONSUMED.
                    if (p == null) {
                        purchase.setUid(uid);
                        purchase.setTime(System.currentTimeMillis());
                        purchase.setStatus(BillingPurchase.Status.ACKED);
                        mPurchaseRepo.save(purchase);
                    } else {
                        mPurchaseRepo.update(uid, purchase.getId(), BillingPurchase.Status.ACKED);
                    }
                    //消耗交易
                    consume(purchase);
                } else {
                    LogUtil.logError(TAG, String.format("ack purchase failed:%s", purchase.toString()));
                    if(purchase.getStatus() == BillingPurchase.Status.CONSUMED_NOACK) {
                        LogUtil.logWarning(TAG, "forced consume ----------- ack-nok");
                        FirebaseCrash.INSTANCE.reportException("Billing", purchase.getPurchaseToken(), "forced-consume-ack-nok");
                    }
                    if (retry)
                        retryAck(purchase);
                }
            }
        });
    }

    /**
     * Deletes by a string key for the current user on the pool.
     */
    private void deletePurchase(String purchase) {
        mExecutorService.submit(() -> {
            long uid = UserManager.getInstance().getUser().getUid();
            mPurchaseRepo.delete(uid, purchase);
        });
    }

    /**
     * Deletes by repo id; onPurchasesUpdated uses this with mPurchaseId on cancel.
     */
    private void deletePurchase(long id) {
        mExecutorService.submit(() -> {
            long uid = UserManager.getInstance().getUser().getUid();
            mPurchaseRepo.delete(uid, id);
        });
    }

    /**
     * For each CREATEED row whose sku equals the record's first product, a delete keyed by the
     * record's token is queued, so several matches queue several identical deletes.
     */
    private void deleteConsumedPurchase(PurchaseHistoryRecord purchase) {
        //delete from repo
        mExecutorService.submit(() -> {
            long uid = UserManager.getInstance().getUser().getUid();
            List<BillingPurchase> list = mPurchaseRepo.loadAll(uid, BillingPurchase.Status.CREATEED);
            if (list != null && !list.isEmpty()) {
                for (BillingPurchase r : list) {
                    if (r.getSku().equals(purchase.getProducts().get(0))) {
                        deletePurchase(purchase.getPurchaseToken());
                    }
                }
            }
        });
    }

    /**
     * Rows older than VALIDITY are deleted first, so only purchases from the last five days are
     * replayed. Rows from loadAllCompact and from the three unfinished statuses are merged and
     * deduplicated before dispatch.
     */
    private void ackPurchases() {
        //ack from repo
        mExecutorService.submit(() -> {
            long uid = UserManager.getInstance().getUser().getUid();
            long expires = System.currentTimeMillis() - VALIDITY;
            mPurchaseRepo.deleteExpires(uid, expires);
            List<BillingPurchase> repoList = new ArrayList<>();
            repoList.addAll(mPurchaseRepo.loadAllCompact(uid));
            repoList.addAll(mPurchaseRepo.loadAll(uid, BillingPurchase.Status.PAYED, BillingPurchase.Status.ACKED, BillingPurchase.Status.CONSUMED_NOACK));
            List<BillingPurchase> list = removeDuplicates(repoList);
            if (list.isEmpty()) {
                LogUtil.logWarning(TAG, "no purchase need to ack");
                return;
            }
            for (BillingPurchase purchase : list) {
                BillingPurchase.Status status = purchase.getStatus();
                // ACKED rows only need consuming. Every other status, including anything
                // loadAllCompact returns, is posted to the server again with retry.
                if (status == BillingPurchase.Status.PAYED || status == BillingPurchase.Status.CONSUMED_NOACK) {
                    ack(purchase, true);
                } else if(status == BillingPurchase.Status.ACKED){
                    consume(purchase);
                }else {
                    ack(purchase, true);
                }
            }
        });
    }

    /**
     * Runs on the pool after the flow has launched. A product without a one-time offer returns
     * before saving, so mPurchaseId keeps the previous row's id.
     */
    private void savePurchase(ProductDetails productDetails) {
        mExecutorService.submit(() -> {
            ProductDetails.OneTimePurchaseOfferDetails price = productDetails.getOneTimePurchaseOfferDetails();
            if (price == null) {
                LogUtil.logWarning(TAG, "getOneTimePurchaseOfferDetails is null, productId = " + productDetails.getProductId());
                return;
            }
            long uid = UserManager.getInstance().getUser().getUid();
            BillingPurchase purchase = new BillingPurchase();
            purchase.setUid(uid);
            purchase.setSku(productDetails.getProductId());
            purchase.setPrice(price.getFormattedPrice());
            purchase.setPriceMicros(price.getPriceAmountMicros());
            purchase.setCurrency(price.getPriceCurrencyCode());
            purchase.setStatus(BillingPurchase.Status.CREATEED);
            purchase.setTime(System.currentTimeMillis());
            // The id returned by save becomes the row that the next onPurchasesUpdated result acts
            // on.
            mPurchaseId = mPurchaseRepo.save(purchase);
        });
    }

    /**
     * Keeps the first of each group of items that are equal under BillingPurchase.equals, in
     * original order; the cost grows with the square of the list size.
     */
    private List<BillingPurchase> removeDuplicates(List<BillingPurchase> data) {
        List<BillingPurchase> list = new ArrayList<>();
        for (BillingPurchase p : data) {
            if (!list.contains(p)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Exactly one method is called per fetchSkuDetails request, from the product query's callback.
     */
    public interface SkuDetailsCallback {

        void onSucceed(List<ProductDetails> details);

        void onFailed();
    }

}
