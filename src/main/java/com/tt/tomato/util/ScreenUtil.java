package com.tt.tomato.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, from the context's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * A short screen is 16:9 or squarer: its long side is under 1.8 times its short side.
     */
    public static boolean isShortScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.heightPixels, dm.widthPixels) < 1.8f * Math.min(dm.heightPixels, dm.widthPixels);
    }

    /**
     * A small screen is less than 700 dp tall.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density < 700;
    }
}
