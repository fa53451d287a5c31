package com.tt.tomato.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a repeated tap from a real one: a click on the same view within INTERVAL_MS of the
 * previous click on it is a fast click.
 */
public class AntiShakeUtil {
    private static final long INTERVAL_MS = 500L;
    // The identity of the last clicked view, so no view is held.
    private static int lastViewHash;
    private static long lastClickTime;

    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int hash = System.identityHashCode(view);
        boolean fast = hash == lastViewHash && now - lastClickTime < INTERVAL_MS;
        lastViewHash = hash;
        lastClickTime = now;
        return fast;
    }

    public static boolean isAntiShake(View view) {
        return isFastClick(view);
    }

    public static boolean isShaking(View view) {
        return isFastClick(view);
    }

    public static boolean check(View view) {
        return isFastClick(view);
    }
}
