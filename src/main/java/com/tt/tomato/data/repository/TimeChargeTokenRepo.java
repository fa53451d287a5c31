/*
 * Stores one RTC config per user, as Gson JSON in a private preferences file, keyed by the uid as
 * a string, so configs for different users are kept side by side.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.RtcConfig;

/**
 * 记录计费房Token的信息
 */
public class TimeChargeTokenRepo {

    private static final String TIME_CHARGE_RTC_CONFIG = "tcrc";

    private final SharedPreferences mPreferences;

    public TimeChargeTokenRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(TIME_CHARGE_RTC_CONFIG, Context.MODE_PRIVATE);
    }

    public RtcConfig getRtcConfig(long uid) {
        // With no config saved for this uid, "{}" still gives a non-null RtcConfig built from
        // empty JSON.
        String rtcConfig = mPreferences.getString(String.valueOf(uid), "{}");
        return new Gson().fromJson(rtcConfig, RtcConfig.class);
    }

    /**
     * Saving replaces any earlier config for the same uid.
     */
    public void save(long uid, RtcConfig config) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String json = new Gson().toJson(config);
        editor.putString(String.valueOf(uid), json);
        editor.apply();
    }
}
