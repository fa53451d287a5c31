package com.tt.tomato.util;

import android.text.TextUtils;

import com.tt.tomato.MainApplication;

public class ChannelUtil {

    /**
     * Empty main channel gives ""; otherwise "main" or "main_sub", e.g. "a" and "b" give "a_b".
     */
    public static String getFullChannel() {
        String mainChannel = getMainChannel();
        String subChannel = getSubChannel();

        if (TextUtils.isEmpty(mainChannel)) {
            return "";
        } else if (TextUtils.isEmpty(subChannel)) {
            return mainChannel;
        } else {
            return mainChannel + "_" + subChannel;
        }
    }

    /**
     * Read from the MAIN_CHANNEL manifest meta-data of the application instance.
     */
    public static String getMainChannel() {
        return AppUtil.getMetaData(MainApplication.getInstance(), "MAIN_CHANNEL");
    }

    public static boolean isTtggChannel() {
        return "ttgg".equals(getMainChannel());
    }

    public static boolean isTtrootChannel() {
        return "ttroot".equals(getMainChannel());
    }

    // The Google Play channel is the one that sells through billing.
    public static boolean isGooglePlayChannel() {
        return isTtggChannel();
    }

    public static boolean isBillingChannel() {
        return isTtggChannel();
    }

    // The market channel updates through the store.
    public static boolean isMarketChannel() {
        return isTtggChannel();
    }

    // The debug channel keeps crash logs (see CrashHandler) and shows them.
    public static boolean isDebugChannel() {
        return isTtrootChannel();
    }

    public static String getChannel() {
        return getFullChannel();
    }

    public static String getSubChannel() {
        return AppUtil.getMetaData(MainApplication.getInstance(), "SUB_CHANNEL");
    }
}
