/*
 * Request body for profile edits. It is built either empty and filled through setters, or in one
 * step through the full constructor. Every field is an object type, so any field left unset stays
 * null. The avatar is sent as "head", the covers as "photoList" and the username as "name".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyUserInfoParam {

    @SerializedName("head")
    private String mAvatar;
    @SerializedName("bio")
    private String mBio;
    /**
     * Boxed, so the no-argument constructor leaves it null, while the setter and the full
     * constructor box a concrete long.
     */
    @SerializedName("birthday")
    private Long mBirthday;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("photoList")
    private List<String> mCovers;
    @SerializedName("name")
    private String mUsername;

    public ModifyUserInfoParam() {
    }

    public ModifyUserInfoParam(String bio, long birthday, String country, String avatar, String username, List<String> covers) {
        mBio = bio;
        mBirthday = birthday;
        mCountry = country;
        mAvatar = avatar;
        mUsername = username;
        mCovers = covers;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    /**
     * Unboxes mBirthday, so calling this before any birthday has been set throws
     * NullPointerException.
     */
    public long getBirthday() {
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

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
