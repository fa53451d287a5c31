package com.tt.tomato.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and navigation bar sizes, colours and icon modes.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int statusBarHeight() {
        return getStatusBarHeight();
    }

    public static int getNavBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /**
     * Light mode draws dark status bar icons, for a light status bar background.
     */
    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        setStatusBarLightMode(activity.getWindow(), lightMode);
    }

    /**
     * Colours the status bar; a transparent colour also lets the content draw behind it.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (android.graphics.Color.alpha(color) < 0xFF) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setNavBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * Whether the window shows a navigation bar: its background view is laid out and visible.
     */
    public static boolean isNavBarVisible(ViewGroup decorView) {
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (child.getId() == android.R.id.navigationBarBackground) {
                return child.getVisibility() == View.VISIBLE && child.getHeight() > 0;
            }
        }
        return false;
    }

    public static boolean isNavBarVisible(Activity activity) {
        return isNavBarVisible((ViewGroup) activity.getWindow().getDecorView());
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public static void addPaddingTopEqualStatusBarHeight(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Takes back the padding that addPaddingTopEqualStatusBarHeight added.
     */
    public static void subtractPaddingTopEqualStatusBarHeight(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
