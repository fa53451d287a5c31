/*
 * Answers build-flavor checks with constants: both return false.
 */
package com.tt.tomato.util;

public class FlavorUtil {
    public static boolean isTrialFlavor() {
        return false;
    }

    public static boolean isPaidFlavor() {
        return false;
    }
}
