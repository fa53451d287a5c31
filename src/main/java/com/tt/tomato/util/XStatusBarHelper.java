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
        BarUtils.wwwwxwsxxw(window, lightMode);
    }

    public static void setActivityStatusBarLightMode(Activity activity, boolean lightMode) {
        BarUtils.wwswwwswxw(activity, lightMode);
    }

    public static void addTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.wwswxswsw(view);
    }

    public static int getStatusBarHeight() {
        return BarUtils.wwswwwswxs();
    }

    public static void setTransparentStatusBarLightMode(Activity activity, boolean lightMode) {
        // Makes the same calls as setStatusBarTransparent followed by
        // setActivityStatusBarLightMode, in that order.
        BarUtils.wwwswxwwss(activity, Color.TRANSPARENT);
        BarUtils.wwswwwswxw(activity, lightMode);
    }

    public static void removeTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.wwwxwxxsx(view);
    }

    public static void setStatusBarTransparent(Activity activity) {
        BarUtils.wwwswxwwss(activity, Color.TRANSPARENT);
    }
}
