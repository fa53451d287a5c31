package com.tt.tomato.data.model.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserDetail;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.UserPrivacy;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.util.LogUtil;

/**
 * Holds the signed-in user, loaded from UserRepo on first use, and the ids sent with each request:
 * the Google advertising id (kept on the device once created) and the AppsFlyer uid.
 */
public class UserManager {

    private static final String TAG = "UserManager";
    private static final String PREFERENCES = "user_manager";
    private static final String GOOGLE_ADV_ID = "google_adv_id";

    private static class SingletonFactory {
        private static final UserManager sInstance = new UserManager();
    }

    private User mUser;
    private boolean mLoaded;
    private String mGoogleAdvId;
    private String mAppsFlyerUID;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return SingletonFactory.sInstance;
    }

    /**
     * The in-memory user; on the first call since start or reset() it is loaded from the database.
     */
    public synchronized User getUser() {
        if (mUser == null && !mLoaded) {
            mUser = new UserRepo().load();
            mLoaded = true;
        }
        return mUser;
    }

    /**
     * The in-memory user only, without loading it.
     */
    public synchronized User getUserOnly() {
        return mUser;
    }

    public synchronized void setUser(User user) {
        mUser = user;
        mLoaded = true;
    }

    /**
     * Forgets the in-memory user; the next getUser() reads the database again.
     */
    public synchronized void reset() {
        mUser = null;
        mLoaded = false;
    }

    public synchronized void updateVipLevel(String vipLevel) {
        User user = getUser();
        if (user != null) user.setVipLevel(vipLevel);
    }

    /**
     * The user as the profile screens take it, or null when nobody is signed in.
     */
    public UserInfo changeUserToInfo() {
        User user = getUser();
        if (user == null) return null;
        UserBase userBase = new UserBase();
        userBase.setUid(user.getUid());
        userBase.setShortId(user.getShortId());
        userBase.setName(user.getName());
        userBase.setAvatar(user.getAvatar());
        userBase.setHeadwear(user.getHeadwear());
        userBase.setCountry(user.getCountry());
        userBase.setGender(user.getGender());
        userBase.setLevel(user.getLevel());
        userBase.setLevelIcon(user.getLevelIcon());
        userBase.setVipLevel(user.getVipLevel());
        userBase.setVipLevelIcon(user.getVipLevelIcon());
        UserDetail userDetail = new UserDetail();
        userDetail.setAge(user.getAge());
        userDetail.setBio(user.getBio());
        userDetail.setCovers(user.getCovers());
        UserPrivacy userPrivacy = new UserPrivacy();
        userPrivacy.setBirthday(user.getBirthday());
        UserInfo userInfo = new UserInfo();
        userInfo.setUserBase(userBase);
        userInfo.setUserDetail(userDetail);
        userInfo.setUserPrivacy(userPrivacy);
        return userInfo;
    }

    /**
     * The advertising id made by createGoogleAdvId on this or an earlier start, or null.
     */
    public synchronized String getGoogleAdvId() {
        if (mGoogleAdvId == null) {
            mGoogleAdvId = getPreferences().getString(GOOGLE_ADV_ID, null);
        }
        return mGoogleAdvId;
    }

    /**
     * Asks Google Play services for the advertising id and keeps it; blocks, so it runs off the
     * main thread.
     */
    public void createGoogleAdvId() {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(MainApplication.getInstance()).getId();
            synchronized (this) {
                mGoogleAdvId = id;
            }
            getPreferences().edit().putString(GOOGLE_ADV_ID, id).apply();
        } catch (Exception e) {
            LogUtil.logError(TAG, "createGoogleAdvId: " + e);
        }
    }

    public synchronized String getAppsFlyerUID() {
        if (mAppsFlyerUID == null) {
            mAppsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(MainApplication.getInstance());
        }
        return mAppsFlyerUID;
    }

    private SharedPreferences getPreferences() {
        return MainApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
