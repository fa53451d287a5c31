/*
 * Builds absolute path strings for the app's storage subfolders from the application instance.
 * share_image and banner go under the cache directory, which Android may clear when storage runs
 * low, and the rest go under the persistent files directory. Only strings are built here; no
 * directory is created.
 */
package com.tt.tomato.config;

import com.tt.tomato.MainApplication;

import java.io.File;

public class PathConfig {
    public static String getShareImageDir() {
        return MainApplication.getInstance().getCacheDir() + File.separator + "share_image";
    }

    public static String getMp4Dir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "mp4";
    }

    public static String getBannerDir() {
        return MainApplication.getInstance().getCacheDir() + File.separator + "banner";
    }

    public static String getBubbleDir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "bubble";
    }

    public static String getEffectDir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "effect";
    }

    public static String getResourceDir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "resource";
    }

    /**
     * Nested one level below getYyevaDir, so relocating that folder also relocates anim.
     */
    public static String getAnimDir() {
        return getYyevaDir() + File.separator + "anim";
    }

    public static String getYyevaDir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "yyeva";
    }

    public static String getCrashLogDir() {
        return MainApplication.getInstance().getFilesDir() + File.separator + "crash_log";
    }
}
