/*
 * Keeps the last known location as Gson JSON, plus a one-time flag for the location dialog, both
 * in a private preferences file.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tt.tomato.MainApplication;
import com.tt.tomato.service.lbs.LocationInfo;

public class LocationRepo {

    private static final String TAG = "LocationRepo";
    private static final String LOCATION = "location";
    private static final String FIRST_SHOW_LOCATION_DIALOG = "first_show_location_dialog";

    private SharedPreferences mPreferences;

    public LocationRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
    }

    public LocationInfo getLocationInfo() {
        // save and this method both use the literal key "location", so the two must change
        // together; with nothing saved, "{}" gives a non-null LocationInfo.
        String json = mPreferences.getString("location", "{}");
        return new Gson().fromJson(json, LocationInfo.class);
    }

    /**
     * Once false is stored, showLocationDialog keeps returning false, since nothing here sets the
     * flag back to true.
     */
    public void hideLocationDialog() {
        mPreferences.edit()
                .putBoolean(FIRST_SHOW_LOCATION_DIALOG, false)
                .apply();
    }

    public void save(LocationInfo location) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String json = new Gson().toJson(location);
        editor.putString("location", json);
        editor.apply();
    }

    /**
     * Defaults to true, so the dialog shows until hideLocationDialog has run.
     */
    public boolean showLocationDialog() {
        return mPreferences.getBoolean(FIRST_SHOW_LOCATION_DIALOG, true);
    }
}
