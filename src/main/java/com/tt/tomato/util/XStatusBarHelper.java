/*
 * Forwards status bar work to BarUtils: light mode, color, the bar height, and adding or removing
 * top padding equal to that height. setHeightAndPadding combines the height with the view's own
 * layout params.
 */
package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class XStatusBarHelper {

    public static void setWindowStatusBarLightMode(Window window, boolean lightMode) {
        BarUtils.setStatusBarLightMode(window, lightMode);
    }

    public static void setActivityStatusBarLightMode(Activity activity, boolean lightMode) {
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }

    public static void addTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.addPaddingTopEqualStatusBarHeight(view);
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    public static void setTransparentStatusBarLightMode(Activity activity, boolean lightMode) {
        // The color is set before light mode, so the light-mode choice is applied to the
        // transparent bar.
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }

    public static void removeTopPaddingForStatusBar(Context mContext, View view) {
        BarUtils.subtractPaddingTopEqualStatusBarHeight(view);
    }

    public static void setStatusBarTransparent(Activity activity) {
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /**
     * Grows the view by the status bar height and pads its content down by the same amount, so a
     * bar drawn behind the status bar keeps its content below it.
     */
    public static void setHeightAndPadding(Context context, View view) {
        int statusBarHeight = getStatusBarHeight();
        // The view must already have layout params, as it does after inflation into a parent;
        // otherwise this is null.
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only fixed heights grow. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and stay
        // as they are, but they still get the padding. A 56 px bar with a 24 px status bar becomes
        // 80 px with 24 more px of top padding.
        if (lp.height > 0) {
            lp.height += statusBarHeight;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // Setting the params again requests a new layout, so the changed height takes effect.
        view.setLayoutParams(lp);
    }
}
