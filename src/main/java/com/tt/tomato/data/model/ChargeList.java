/*
 * Gson fills the wallet response from the keys account, chargeMethodList and guideList. The
 * getters return the parsed object and lists themselves, and a missing key leaves its field null.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wallet page: the balance, the recharge methods and the guide banners.
 */
public class ChargeList {

    @SerializedName("account")
    private Account mAccount;
    @SerializedName("chargeMethodList")
    private List<ChargeMethod> mChargeMethodList;
    /**
     * The JSON key guideList is stored here under the name guide banners.
     */
    @SerializedName("guideList")
    private List<RichBanner> mGuideBanners;

    public Account getAccount() {
        return mAccount;
    }

    public List<ChargeMethod> getChargeMethodList() {
        return mChargeMethodList;
    }

    public List<RichBanner> getGuideBanners() {
        return mGuideBanners;
    }
}
