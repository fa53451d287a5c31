/*
 * Records in a private preferences file whether the live-slide guide has been seen, using the
 * guide enum's string form as the key. The flag reads false until readGuideOfLiveSlide stores
 * true, and nothing here clears it again.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.Guide;

public class GuideRepo {

    private static final String GUIDE = "guide";

    private SharedPreferences mPreferences;

    public GuideRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
    }

    public boolean hadReadGuideOfLiveSlide() {
        return mPreferences.getBoolean(Guide.LIVE_SLIDE.toString(), false);
    }

    public void readGuideOfLiveSlide() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(Guide.LIVE_SLIDE.toString(), true);
        editor.apply();
    }
}
