/*
 * Converts dp and sp values to whole pixels from the system display metrics, rounding to nearest
 * by adding 0.5 before truncation. For example, 10 dp at density 2.625 gives 26; dp2px is an alias
 * of dpToPx.
 */
package com.tt.tomato.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int spToPx(int sp) {
        float density = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
