package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.tomato.MainApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat bubble images, bubble id to image URL, as the server last listed them.
 */
public class BubbleRepo {

    private static final String BUBBLE = "bubble";
    private static final String BUBBLES = "bubbles";

    private final SharedPreferences mPreferences;

    public BubbleRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(BUBBLE, Context.MODE_PRIVATE);
    }

    /**
     * An empty map, never null, when nothing was saved.
     */
    public Map<String, String> getBubbles() {
        String json = mPreferences.getString(BUBBLES, "");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        Type t = new TypeToken<Map<String, String>>() {}.getType();
        return new Gson().fromJson(json, t);
    }

    public void save(Map<String, String> bubbles) {
        mPreferences.edit().putString(BUBBLES, new Gson().toJson(bubbles)).apply();
    }
}
