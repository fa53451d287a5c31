package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.filter.Beauty;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauty settings store. Each setting's intensity is saved under its feature key; the first four
 * of the list are the ones the quick panel shows.
 */
public class BeautyRepo {

    private static final String BEAUTY = "beauty";

    private final SharedPreferences mPreferences;

    public BeautyRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(BEAUTY, Context.MODE_PRIVATE);
    }

    /**
     * Unsaved settings get the levels BeautyViewModel.applyBeautyLevels resets to.
     */
    public List<Beauty> loadAll() {
        List<Beauty> beauties = new ArrayList<>();
        beauties.add(load("blur", R.string.beauty_name_blur, 0.75f));
        beauties.add(load("color", R.string.beauty_name_color, 0.75f));
        beauties.add(load("red", R.string.beauty_name_red, 0.5f));
        beauties.add(load("enlarge_eyes", R.string.beauty_name_enlarge_eyes, 0.3f));
        beauties.add(load("cheek_thin", R.string.beauty_name_cheek_thin, 0.3f));
        beauties.add(load("bright_eyes", R.string.beauty_name_bright_eyes, 0.3f));
        beauties.add(load("beauty_teeth", R.string.beauty_name_beauty_teeth, 0.3f));
        beauties.add(load("mouth_shape", R.string.beauty_name_mouth_shape, 0.3f));
        beauties.add(load("thin_nose", R.string.beauty_name_thin_nose, 0.1f));
        beauties.add(load("forehead", R.string.beauty_name_forehead, 0.3f));
        beauties.add(load("chin", R.string.beauty_name_chin, 0f));
        beauties.add(load("cheek_narrow", R.string.beauty_name_cheek_narrow, 0f));
        beauties.add(load("cheek_small", R.string.beauty_name_cheek_small, 0f));
        beauties.add(load("cheek_v", R.string.beauty_name_cheek_v, 0f));
        return beauties;
    }

    private Beauty load(String featureKey, int type, float defaultIntensity) {
        return new Beauty(featureKey, type, mPreferences.getFloat(featureKey, defaultIntensity));
    }

    public void update(List<Beauty> beauties) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Beauty beauty : beauties) {
            editor.putFloat(beauty.getFeatureKey(), beauty.getIntensity());
        }
        editor.apply();
    }

    public void update(Beauty beauty) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(beauty.getFeatureKey(), beauty.getIntensity());
        editor.apply();
    }
}
