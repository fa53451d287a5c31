/*
 * Envelope wrapping a request payload with shared client fields, all serialized by Gson. Device
 * and build data are read once per process into static constants. Timestamp, locale, ad ids and
 * user identity are captured when each instance is constructed. The payload goes under params.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.LanguageUtil;

import java.util.Locale;

/**
 * 包含通用参数和业务参数
 */
public class BaseParam<T> {

    /**
     * These statics run at class load and call MainApplication.getInstance(), so the application
     * instance must exist before the first BaseParam is created.
     */
    private static final int BUILD = AppUtil.getVersionCode(MainApplication.getInstance());
    private static final String VERSION = AppUtil.getVersionName(MainApplication.getInstance());
    private static final String CHANNEL = ChannelUtil.getMainChannel();
    private static final String SUB_CHANNEL = ChannelUtil.getSubChannel();
    private static final String IMEI = AppUtil.getImei(MainApplication.getInstance());
    /**
     * Joins manufacturer and model, e.g. Acme and X1 give "Acme(X1)".
     */
    private static final String MODEL = String.format("%s(%s)", AppUtil.getManufacturer(), AppUtil.getModel());

    @SerializedName("build")
    private final int mBuild = BUILD;

    @SerializedName("version")
    private final String mVersion = VERSION;

    @SerializedName("channel")
    private final String mChannel = CHANNEL;

    @SerializedName("subChannel")
    private final String mSubChannel = SUB_CHANNEL;

    @SerializedName("imei")
    private final String mIMEI = IMEI;

    @SerializedName("device")
    private final String mModel = MODEL;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("language")
    private String mLanguage;

    /**
     * Set once in the constructor, so it records when the envelope was built, not when it is sent.
     */
    @SerializedName("timestamp")
    private final long mTimestamp;

    @SerializedName("uid")
    private long mUid;

    /**
     * Stays "" when no user is logged in. uid then stays 0 and country stays null.
     */
    @SerializedName("token")
    private String mToken = "";

    @SerializedName("advId")
    private String mGoogleAdvertisingId;

    @SerializedName("statId")
    private String mAppsflyerId;

    @SerializedName("params")
    private T mParams;

    public BaseParam() {
        // Equivalent to an envelope with a null payload.
        this(null);
    }

    public BaseParam(T params) {
        mTimestamp = System.currentTimeMillis();
        mParams =  params;

        mGoogleAdvertisingId = UserManager.getInstance().getGoogleAdvId();
        mAppsflyerId = UserManager.getInstance().getAppsFlyerUID();

        // Region and language come from the app's selected locale, not the logged-in user. The
        // user's country goes to the separate country field.
        Locale locale = LanguageUtil.getSelectedLocale(MainApplication.getInstance());
        mRegion = locale.getCountry();
        mLanguage = locale.getLanguage();

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            mUid = user.getUid();
            mToken = user.getToken();
            mCountry = user.getCountry();
        }
    }

    /**
     * Overrides the uid taken from the logged-in user, e.g. to send a uid when no user is stored
     * yet.
     */
    public void setUid(long uid) {
        mUid =  uid;
    }

}
