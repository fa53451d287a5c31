/*
 * Reports a fixed build type: release is always true, debug and test always false.
 */
package com.tt.tomato.util;

public class BuildTypeUtil {

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static boolean isReleaseBuild() {
        return true;
    }
}
