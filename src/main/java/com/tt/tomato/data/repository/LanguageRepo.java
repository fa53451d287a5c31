/*
 * Saves the chosen app language as Gson JSON in a private preferences file, and supplies the fixed
 * list of languages offered for selection.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tt.tomato.data.model.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageRepo {

    private final static String LANGUAGE = "language";
    private final static String SELECTED_LANGUAGE = "selected_language";

    private final SharedPreferences mPreferences;

    public LanguageRepo(Context context) {
        mPreferences = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
    }

    public Language getSelectedLanguage() {
        // With nothing saved, "{}" still yields a non-null Language built from empty JSON, so
        // callers get an object rather than null.
        String languageJson = mPreferences.getString(SELECTED_LANGUAGE, "{}");
        return new Gson().fromJson(languageJson, Language.class);
    }

    public List<Language> loadAll() {
        List<Language> languages = new ArrayList<>();
        // The first entry has an empty name and empty codes; if it is saved as the selection,
        // I18nRepo falls back to the system locale.
        languages.add(new Language("", "", ""));
        languages.add(new Language("English", "en", ""));
        languages.add(new Language("Bahasa Indonesia", "in", ""));
        languages.add(new Language("عربى", "ar", ""));
        languages.add(new Language("繁體中文", "zh", ""));
        return languages;
    }

    public void saveSelectedLanguage(Language language) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String json = new Gson().toJson(language);
        editor.putString(SELECTED_LANGUAGE, json);
        editor.apply();
    }
}
