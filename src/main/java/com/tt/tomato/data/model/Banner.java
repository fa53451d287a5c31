/*
 * Parcelable so that banners can travel in Intents and Bundles, while Gson fills the fields from
 * JSON. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image banner (splash, home, game list) that opens its deeplink when tapped.
 */
public class Banner implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("imgUrl")
    private String mImgUrl;
    @SerializedName("deeplink")
    private String mDeeplink;

    /**
     * Reads title, image URL and deeplink in the order writeToParcel writes them. Changing one
     * order without the other swaps these values.
     */
    protected Banner(Parcel in) {
        mTitle = in.readString();
        mImgUrl = in.readString();
        mDeeplink = in.readString();
    }

    /**
     * The Parcelable contract requires this static field to rebuild banners from a Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public String getDeeplink() {
        return mDeeplink;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The only setter, which lets a caller replace the image URL after the banner has been parsed.
     */
    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mImgUrl);
        dest.writeString(mDeeplink);
    }
}
