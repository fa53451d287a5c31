/*
 * Sends analytics events to Firebase Analytics and AppsFlyer through one lazily created singleton.
 * A channel string is built once from ChannelUtil when the instance is created, then added as the
 * "channel" parameter to each Firebase event and set as a user property. initAppsFlyer registers a
 * conversion listener, which keeps attribution data in memory and saves it through
 * AttributionRepo. It also subscribes to deep links, which are posted as DeepLinkEvent on
 * EventBus, and then starts the SDK. Each event-logging method returns at once in test builds;
 * setChannelUserProperty and getAttributionData do not check the build type.
 */
package com.tt.tomato.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tt.tomato.MainApplication;
import com.tt.tomato.analytics.event.AnalyticsEvent;
import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.repository.AttributionRepo;
import com.tt.tomato.event.DeepLinkEvent;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Analytics {


    /**
     * Fixed for the life of the instance, since ChannelUtil is read only in the constructor.
     */
    private final String channel;
    /**
     * Null until AppsFlyer reports conversion data; each later success replaces it with the SDK's
     * map.
     */
    private Map<String, Object> attributionData;

    private Analytics() {
        channel = buildChannel(ChannelUtil.getMainChannel(), ChannelUtil.getSubChannel());
    }

    /**
     * An empty main channel yields "" whatever the sub channel is. For example, main "gp" with an
     * empty sub gives "gp", and main "gp" with sub "a1" gives "gp_a1".
     */
    private String buildChannel(String mainChannel, String subChannel) {
        if (TextUtils.isEmpty(mainChannel)) {
            return "";
        } else if (TextUtils.isEmpty(subChannel)) {
            return mainChannel;
        } else {
            return mainChannel + "_" + subChannel;
        }
    }

    public static Analytics getInstance() {
        return SingletonFactory.getInstance();
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance() call, so
     * construction is lazy and happens only once even under concurrent first calls.
     */
    private static class SingletonFactory {
        private static final Analytics instance = new Analytics();

        static Analytics getInstance() {
            return instance;
        }
    }

    public void setChannelUserProperty() {
        FirebaseAnalytics.getInstance(MainApplication.getInstance())
                .setUserProperty("channel", channel);
    }


    public void initAppsFlyer() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Only logs; unlike onConversionDataSuccess, it neither stores nor persists the
                // data.
                for (String attrName : conversionData.keySet()) {
                    LogUtil.d("Analytics", "AppsFlyerLib, attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.d("Analytics", "AppsFlyerLib, error onAttributionFailure : " + errorMessage);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtil.d("Analytics", "AppsFlyerLib, error getting conversion data: " + errorMessage);
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Keeps the SDK's map itself, not a copy, and also persists it so attribution
                // outlives the process.
                attributionData = conversionData;
                new AttributionRepo().save(conversionData);
                for (String attrName : conversionData.keySet()) {
                    LogUtil.d("Analytics", "AppsFlyerLib, attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }
        };

        // Debug logging, OAID collection and the deep-link subscription are all set before
        // start(), which comes last so the SDK starts with them in place.
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().init(
                "YOUR_APPSFLYER_DEV_KEY", conversionListener, MainApplication.getInstance());

        AppsFlyerLib.getInstance().setCollectOaid(true);
        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkResult -> {
            // Only a FOUND result posts an event; any other status is dropped without logging.
            if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                //deep link object
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                //Deep linking value
                String deepLinkValue = deepLinkObj.getDeepLinkValue();

                EventBus.getDefault().post(new DeepLinkEvent(deepLinkValue));
            }

        });

        AppsFlyerLib.getInstance().start(MainApplication.getInstance());
    }

    /**
     * AppsFlyer purchase event
     */
    public void trackPurchase(BillingPurchase purchase) {
        // Returns before building the event map, so test purchases reach neither AppsFlyer nor the
        // log line.
        if (BuildTypeUtil.isTestBuild()) {
            // We do not log test purchase events in AppsFlyer
            return;
        }
        String contentId = purchase.getSku();
        String contentType = "Recharge";
        // Prices come in micros; 4990000 / 1000000.0 gives 4.99. The double divisor keeps the
        // fraction that integer division would cut off.
        double revenue = purchase.getPriceMicros() / 1000000.0d;
        String currency = purchase.getCurrency();
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        eventMap.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        eventMap.put(AFInAppEventParameterName.REVENUE, revenue);
        eventMap.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().logEvent(MainApplication.getInstance(),
                AFInAppEventType.PURCHASE, eventMap);
        LogUtil.d("Analytics",
                String.format(
                        Locale.ENGLISH,
                        "onAppsFlyerPurchaseEvent" +
                                " eventMap: {contentId:%s, contentType:%s, revenue:%f, currency:%s}",
                        contentId, contentType, revenue, currency));
    }

    /**
     * log event with one parameter only.
     */
    public void logEvent(String event) {
        if (BuildTypeUtil.isTestBuild()) {
            return;
        }
        // A fresh empty Bundle means the event carries only the channel parameter.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(event, new Bundle());
        analyticsEvent.getBundle().putString("channel", channel);
        FirebaseAnalytics.getInstance(MainApplication.getInstance())
                .logEvent(analyticsEvent.getKey(), analyticsEvent.getBundle());
    }

    public void logEvent(Event event) {
        if (BuildTypeUtil.isTestBuild()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        String key = event.getKey();
        String value = event.getValue();
        // The key/value pair is added only when both are non-empty; otherwise only channel is sent
        // under the event's id.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(event.getKey(), event.getValue());
        }
        FirebaseAnalytics.getInstance(MainApplication.getInstance())
                .logEvent(event.getId(), bundle);
    }


    /**
     * log event with multiple parameters.
     */
    public void logEvent(AnalyticsEvent event) {
        if (BuildTypeUtil.isTestBuild()) {
            return;
        }
        // Writes into the caller's own bundle, so the AnalyticsEvent keeps the channel entry after
        // the call, and reusing it overwrites the same key.
        event.getBundle().putString("channel", channel);
        FirebaseAnalytics.getInstance(MainApplication.getInstance())
                .logEvent(event.getKey(), event.getBundle());
    }

    /**
     * Record an in-app event on AppsFlyer.
     *
     * @param eventName The name of the event recorded (e.g. "sign_up", "level_achieved")
     */
    public void logAppsFlyerEvent(String eventName) {
        // Passes null values and a null listener, so the logging listener below is used.
        logAppsFlyerEvent(eventName, null, null);
    }

    /**
     * Record an in-app event on AppsFlyer.
     *
     * @param eventName            The name of the event recorded (e.g. "sign_up", "level_achieved")
     * @param eventValues          Event Properties, represented as key-value(e.g. "sign_in_type", "app")
     * @param appsFlyerRequestListener listener for the result; a logging listener is used when null
     */
    public void logAppsFlyerEvent(String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener appsFlyerRequestListener) {
        if (BuildTypeUtil.isTestBuild()) {
            return;
        }
        // Falls back to a listener that only logs the outcome, so callers may omit one.
        if (appsFlyerRequestListener == null) {
            appsFlyerRequestListener = new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    LogUtil.d("Analytics", "AppsFlyerLib, onSuccess");
                }

                @Override
                public void onError(int i, @NonNull String s) {
                    LogUtil.i("Analytics", String.format("AppsFlyerLib: %s", s));
                }
            };
        }
        AppsFlyerLib.getInstance().logEvent(MainApplication.getInstance(), eventName, eventValues, appsFlyerRequestListener);
    }

    /**
     * Returns the stored map, not a copy; it is null until conversion data arrives.
     */
    public Map<String, Object> getAttributionData() {
        return attributionData;
    }
}
