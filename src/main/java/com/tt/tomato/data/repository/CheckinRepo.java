package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;

/**
 * Remembers which check-in period (by its begin time) the check-in dialog was last shown for, so
 * it shows once a period.
 */
public class CheckinRepo {

    private static final String CHECKIN = "checkin";
    private static final String SHOWN_BEGIN_TIME = "shown_begin_time";

    private final SharedPreferences mPreferences;

    public CheckinRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(CHECKIN, Context.MODE_PRIVATE);
    }

    public boolean shouldShowCheckinDialog(long beginTime) {
        return mPreferences.getLong(SHOWN_BEGIN_TIME, 0) != beginTime;
    }

    public void setHaveShowCheckinDialog(long beginTime) {
        mPreferences.edit().putLong(SHOWN_BEGIN_TIME, beginTime).apply();
    }
}
