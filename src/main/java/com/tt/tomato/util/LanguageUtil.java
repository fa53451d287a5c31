/*
 * Works out which Locale the app should use and applies it to a Context or Resources.
 * getSelectedLocale reads the saved Language from LanguageRepo and falls back to the system
 * locale, the first entry of the configuration's locale list. createLocalizedContext, also reached
 * through wrapContext, returns a new Context built from a copy of the configuration. setLocale
 * instead changes the Resources' own configuration in place.
 */
package com.tt.tomato.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.repository.LanguageRepo;

import java.util.Locale;

public class LanguageUtil {
    /**
     * Uses String.equals, so case matters and both parts must match exactly; "en" with "" matches
     * only a system locale that has no country.
     */
    public static boolean isLocale(Context context, String twoLetterLanguage, String twoLetterCountry) {
        Locale locale = getSystemLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if(language.equals(twoLetterLanguage) && country.equals(twoLetterCountry)) {
            return true;
        }

        return false;
    }

    public static Context wrapContext(Context context) {
        return createLocalizedContext(context);
    }

    public static void setLocale(Context context, Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getSelectedLocale(Context context) {
        Locale selectedLocale;

        LanguageRepo repo = new LanguageRepo(context);
        Language selectedLanguage = repo.getSelectedLanguage();

        String language = selectedLanguage.getLanguage();
        String country = selectedLanguage.getCountry();
        // Both fields empty means no saved choice, so the system locale is used.
        if(TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            selectedLocale = getSystemLocale(context);
        } else {
            // A choice equal to the system language and country returns the system Locale itself,
            // keeping any script or variant it has. If only one field is empty, the new Locale is
            // built with that part empty.
            if(isLocale(context, language, country)) {
                selectedLocale = getSystemLocale(context);
            } else {
                selectedLocale = new Locale(language, country);
            }
        }
        return selectedLocale;
    }

    public static Locale getSystemLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Configuration.getLocales needs API 24.
        return config.getLocales().get(0);
    }

    @TargetApi(24)
    public static Context createLocalizedContext(Context context) {
        final Locale selectedLocale = getSelectedLocale(context);
        final Resources resources = context.getResources();
        // Copying the configuration leaves the passed context's resources unchanged.
        final Configuration configuration = new Configuration(resources.getConfiguration());

        configuration.setLocale(selectedLocale);
        configuration.setLocales(new LocaleList(selectedLocale));
        return context.createConfigurationContext(configuration);
    }
}
