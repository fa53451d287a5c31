/*
 * Holds a Gson-mapped payload of two token strings, a time value, the user's id, name and avatar,
 * plus nested check-in, full user and messaging settings objects. Fields are only stored and
 * returned; no method derives or checks a value.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("avatar")
    private String mAvatar;
    /**
     * The JSON key checkData fills the Checkin object and messaging fills IMSettings, so the
     * annotations must stay when these fields are renamed.
     */
    @SerializedName("checkData")
    private Checkin mCheckin;
    @SerializedName("fullUser")
    private UserFull mFullUser;
    @SerializedName("messaging")
    private IMSettings mIMSettings;
    /**
     * registerToken and token are separate strings; either is null when its key is absent.
     */
    @SerializedName("registerToken")
    private String mRegisterToken;
    @SerializedName("time")
    private long mTime;
    @SerializedName("token")
    private String mToken;
    @SerializedName("userId")
    private long mUserId;
    /**
     * The JSON key here is name, not userName.
     */
    @SerializedName("name")
    private String mUserName;

    public String getAvatar() {
        return mAvatar;
    }

    public Checkin getCheckin() {
        return mCheckin;
    }

    public UserFull getFullUser() {
        return mFullUser;
    }

    public IMSettings getIMSettings() {
        return mIMSettings;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public long getTime() {
        return mTime;
    }

    public String getToken() {
        return mToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setCheckin(Checkin mCheckin) {
        this.mCheckin = mCheckin;
    }

    public void setFullUser(UserFull mFullUser) {
        this.mFullUser = mFullUser;
    }

    public void setIMSettings(IMSettings mIMSettings) {
        this.mIMSettings = mIMSettings;
    }

    public void setRegisterToken(String mRegisterToken) {
        this.mRegisterToken = mRegisterToken;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
