/*
 * Converts dp to whole pixels, rounding to the nearest pixel, and pixels back to dp, using the
 * system display density read once at class load.
 */
package com.tt.tomato.ui.widget.consecutivescroller;

import android.content.res.Resources;

public class Util {

  private static float density = Resources.getSystem().getDisplayMetrics().density;

  public static int dpToPx(float dp) {
    return (int) (dp * density + 0.5f);
  }

  public static float pxToDp(int px) {
    return px / density;
  }
}
