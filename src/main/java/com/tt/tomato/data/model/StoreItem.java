/*
 * Describes an item in a store, including its display text, media URLs, expiry, pricing and
 * whether the item is in use; Gson fills it from JSON. The Parcelable side writes thirteen fields
 * in a fixed order that the parcel constructor reads back in the same order. A separate UI
 * selection flag exists only in memory and is left out of the parcel.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreItem implements Parcelable {

    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "iconUrl")
    private String mIcon;
    @SerializedName(value = "svgaUrl")
    private String mSvgaUrl;
    @SerializedName(value = "mp4Url")
    private String mMp4Url;
    @SerializedName(value = "expireTime")
    private long mExpireTime;
    /**
     * Maps the JSON key "selected", and is read through use() and setUse. It is separate from
     * mUiSelected, which never comes from JSON.
     */
    @SerializedName(value = "selected")
    private boolean mUse;
    @SerializedName(value = "price")
    private Price mPrice;
    @SerializedName(value = "priceInMultiple")
    private List<Price> mPrices;
    @SerializedName(value = "codeForVip")
    private int mCodeForVip;
    @SerializedName("description")
    private String mDesc;
    @SerializedName("leftShoulderUrl")
    private String mLeftShoulder;
    @SerializedName("rightShoulderUrl")
    private String mRightShoulder;
    @SerializedName("quality")
    private String mQuality;

    /**
     * Not written to the parcel, so a StoreItem rebuilt from a parcel always starts with this
     * false.
     */
    private boolean mUiSelected;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Because strings, longs,
     * bytes and ints are mixed, any single misordering shifts every later read onto the wrong
     * bytes.
     */
    protected StoreItem(Parcel in) {
        mName = in.readString();
        mIcon = in.readString();
        mSvgaUrl = in.readString();
        mMp4Url = in.readString();
        mExpireTime = in.readLong();
        // The boolean travels as one byte, and any non-zero value reads as true.
        mUse = in.readByte() != 0;
        mPrice = in.readParcelable(Price.class.getClassLoader());
        // Pairs with writeTypedList and uses Price.CREATOR directly, because that list is written
        // without class names; a list written as null comes back as null.
        mPrices = in.createTypedArrayList(Price.CREATOR);
        mCodeForVip = in.readInt();
        mDesc = in.readString();
        mLeftShoulder = in.readString();
        mRightShoulder = in.readString();
        mQuality = in.readString();
    }

    public static final Creator<StoreItem> CREATOR = new Creator<StoreItem>() {
        @Override
        public StoreItem createFromParcel(Parcel in) {
            return new StoreItem(in);
        }

        @Override
        public StoreItem[] newArray(int size) {
            return new StoreItem[size];
        }
    };

    public int getCodeForVip() {
        return mCodeForVip;
    }

    public String getDesc() {
        return mDesc;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getLeftShoulder() {
        return mLeftShoulder;
    }

    public String getMp4Url() {
        return mMp4Url;
    }

    public String getName() {
        return mName;
    }

    public Price getPrice() {
        return mPrice;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getRightShoulder() {
        return mRightShoulder;
    }

    public String getSvgaUrl() {
        return mSvgaUrl;
    }

    public void setCodeForVip(int codeForVip) {
        mCodeForVip = codeForVip;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setLeftShoulder(String leftShoulder) {
        mLeftShoulder = leftShoulder;
    }

    public void setMp4Url(String mp4Url) {
        mMp4Url = mp4Url;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(Price price) {
        mPrice = price;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public void setRightShoulder(String rightShoulder) {
        mRightShoulder = rightShoulder;
    }

    public void setSvgaUrl(String svgaUrl) {
        mSvgaUrl = svgaUrl;
    }

    public void setUiSelected(boolean uiSelected) {
        mUiSelected = uiSelected;
    }

    public void setUse(boolean use) {
        mUse = use;
    }

    public boolean uiSelected() {
        return mUiSelected;
    }

    public boolean use() {
        return mUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mIcon);
        dest.writeString(mSvgaUrl);
        dest.writeString(mMp4Url);
        dest.writeLong(mExpireTime);
        // Stores the in-use flag as 1 or 0 in one byte, matching the readByte check in the
        // constructor.
        dest.writeByte((byte) (mUse ? 1 : 0));
        dest.writeParcelable(mPrice, flags);
        // Writes the element count, then each Price through its own writeToParcel, which is why
        // the reader needs Price.CREATOR rather than a class loader.
        dest.writeTypedList(mPrices);
        dest.writeInt(mCodeForVip);
        dest.writeString(mDesc);
        dest.writeString(mLeftShoulder);
        dest.writeString(mRightShoulder);
        dest.writeString(mQuality);
    }
}
