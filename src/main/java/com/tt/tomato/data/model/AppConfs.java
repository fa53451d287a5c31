package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * App-wide settings the server hands out at start: home tabs, sign-in options, the chat level
 * threshold and the live-room welcome text.
 */
public class AppConfs {

    @SerializedName("tabList")
    private List<TabCategory> mTabCategories;
    @SerializedName("showGoogle")
    private boolean mShowGoogle;
    @SerializedName("showPhone")
    private boolean mShowPhone;
    @SerializedName("useAppsFlyer")
    private boolean mUseAppsFlyer;
    @SerializedName("canChatLevel")
    private int mCanChatLevel;
    @SerializedName("liveWelcome")
    private LiveWelcome mLiveWelcome;

    public int getCanChatLevel() {
        return mCanChatLevel;
    }

    public LiveWelcome getLiveWelcome() {
        return mLiveWelcome;
    }

    public List<TabCategory> getTabCategories() {
        return mTabCategories;
    }

    public boolean showGoogle() {
        return mShowGoogle;
    }

    public boolean showPhone() {
        return mShowPhone;
    }

    public boolean useAppsFlyer() {
        return mUseAppsFlyer;
    }

    /**
     * The system text shown to a viewer entering a live, with its translation key.
     */
    public static class LiveWelcome {

        @SerializedName("message")
        private String mMessage;
        @SerializedName("i18nKey")
        private String mI18nKey;

        public String getI18nKey() {
            return mI18nKey;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
