package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Each method only forwards to BarUtils, passing the flag or color through unchanged.
 */
public class XStatusBarHelper {

    public static void setWindowStatusBarLightMode(Window window, boolean lightMode) {
        BarUtils.setStatusBarLightMode(window, lightMode);
    }

    public static void setActivityStatusBarLightMode(Activity activity, boolean lightMode) {
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }

    public static void addTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    public static void setTransparentStatusBarLightMode(Activity activity, boolean lightMode) {
        // Makes the same calls as setStatusBarTransparent followed by
        // setActivityStatusBarLightMode, in that order.
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }

    public static void removeTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.subtractMarginTopEqualStatusBarHeight(view);
    }

    public static void setStatusBarTransparent(Activity activity) {
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
    }
}
