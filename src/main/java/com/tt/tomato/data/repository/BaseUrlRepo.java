package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;

/**
 * The gateway and H5 hosts and the Agora app id, kept on the device. FileDownloader.fetchDnConfig
 * saves what the DN config serves; until then each value is empty.
 */
public class BaseUrlRepo {

    private static final String BASE_URL = "base_url";
    private static final String GW = "gw";
    private static final String H5 = "h5";
    private static final String AGORA_APP_ID = "agora_app_id";

    private final SharedPreferences mPreferences;

    public BaseUrlRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(BASE_URL, Context.MODE_PRIVATE);
    }

    public String loadGw() {
        return mPreferences.getString(GW, "");
    }

    public void saveGw(String gw) {
        mPreferences.edit().putString(GW, gw).apply();
    }

    public String loadH5() {
        return mPreferences.getString(H5, "");
    }

    public void saveH5(String h5) {
        mPreferences.edit().putString(H5, h5).apply();
    }

    public String loadAgoraAppId() {
        return mPreferences.getString(AGORA_APP_ID, "");
    }

    public void saveAgoraAppId(String appId) {
        mPreferences.edit().putString(AGORA_APP_ID, appId).apply();
    }
}
