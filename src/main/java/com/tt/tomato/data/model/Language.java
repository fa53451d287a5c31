/*
 * Holds a display name with a language value and a country value; only the three-argument
 * constructor sets them, and the empty constructor leaves all three null.
 */
package com.tt.tomato.data.model;

public class Language {
    private String mName;
    private String mLanguage;
    private String mCountry;

    public Language() {

    }

    public Language(String name, String language, String country) {
        mName = name;
        mLanguage = language;
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getName() {
        return mName;
    }
}
