package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One way to recharge (a pay channel) with the packages it sells.
 */
public class ChargeMethod {

    @SerializedName("name")
    private String mName;
    @SerializedName("hot")
    private boolean mHot;
    @SerializedName("catalogList")
    private List<ChargeCatalog> mCatalogs;

    public List<ChargeCatalog> getCatalogs() {
        return mCatalogs;
    }

    public String getName() {
        return mName;
    }

    public boolean hot() {
        return mHot;
    }

    /**
     * One package: the jewels it gives, its price and any extra reward. A catalog made with the
     * no-arg constructor has amount and price 0 and serves as a blank cell.
     */
    public static class ChargeCatalog {

        @SerializedName("catalogCode")
        private String mCatalogCode;
        @SerializedName("amount")
        private int mAmount;
        @SerializedName("price")
        private int mPrice;
        @SerializedName("currency")
        private String mCurrency;
        @SerializedName("extraReward")
        private int mExtraReward;
        @SerializedName("specialReward")
        private String mSpecialReward;

        public int getAmount() {
            return mAmount;
        }

        public String getCatalogCode() {
            return mCatalogCode;
        }

        public String getCurrency() {
            return mCurrency;
        }

        public int getExtraReward() {
            return mExtraReward;
        }

        public int getPrice() {
            return mPrice;
        }

        public String getSpecialReward() {
            return mSpecialReward;
        }
    }
}
