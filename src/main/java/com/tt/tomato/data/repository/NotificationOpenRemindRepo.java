/*
 * Throttles two notification reminders by storing, under separate keys, the time in milliseconds
 * each was last shown. The enabled checks compare the current time with that stamp. The record
 * methods must be called when a reminder is shown, or the throttle never takes effect.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;

/**
 * 记录开启通知提醒的时间
 */
public class NotificationOpenRemindRepo {

    private static final String NOTIFICATION_OPEN_REMIND = "notification_open_remind";
    private final static String LIVE_REMIND = "live_remind";
    private final static String MAIN_REMIND = "main_remind";

    private final SharedPreferences mPreferences;

    public NotificationOpenRemindRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(NOTIFICATION_OPEN_REMIND, Context.MODE_PRIVATE);
    }

    public boolean liveRemindEnabled() {
        // A missing stamp reads as 0, so the first check returns true.
        long lastRemind = mPreferences.getLong(LIVE_REMIND, 0);
        return System.currentTimeMillis() - lastRemind > 24 * 60 * 60 * 1000; // 24 hours
    }

    public boolean mainRemindEnabled() {
        long lastRemind = mPreferences.getLong(MAIN_REMIND, 0);
        // 3*24*60*60*1000 is 259,200,000 ms, which still fits in an int, so the constant does not
        // overflow before the long subtraction.
        return System.currentTimeMillis() - lastRemind > 3 * 24 * 60 * 60 * 1000; // 3 day
    }

    public void recordLiveRemind() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(LIVE_REMIND, System.currentTimeMillis());
        editor.apply();
    }

    public void recordMainRemind() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(MAIN_REMIND, System.currentTimeMillis());
        editor.apply();
    }
}
