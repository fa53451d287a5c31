/*
 * Collects the editable profile fields (avatar, bio, birthday, country, covers and username) in a
 * plain holder with no JSON, database or Parcel mapping.
 */
package com.tt.tomato.data.model;

import java.util.List;

public class UserInfoEdit {
    private String mAvatar;
    private String mBio;
    /**
     * A boxed Long, unlike User's primitive birthday, so it can hold null; code reading it must
     * check before unboxing, or a NullPointerException follows.
     */
    private Long mBirthday;
    private String mCountry;
    private List<String> mCovers;
    private String mUsername;

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    public Long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setBio(String mBio) {
        this.mBio = mBio;
    }

    public void setBirthday(Long mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setCovers(List<String> mCovers) {
        this.mCovers = mCovers;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }
}
