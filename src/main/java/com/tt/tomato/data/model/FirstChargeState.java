/*
 * Holds a first-charge flag and a URL. Gson parses them from JSON, and the object moves between
 * Android components as a Parcelable. The write path and the read path must use the same field
 * order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FirstChargeState implements Parcelable {

    @SerializedName("isFirstCharge")
    private boolean isFirstCharge;
    @SerializedName("firstChargeUrl")
    private String  url;

    /**
     * Reads the URL first and then one byte, where any non-zero value means true. This matches the
     * order that writeToParcel uses.
     */
    protected FirstChargeState(Parcel in) {
        url = in.readString();
        isFirstCharge = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The boolean is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isFirstCharge ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstChargeState> CREATOR = new Creator<FirstChargeState>() {
        @Override
        public FirstChargeState createFromParcel(Parcel in) {
            return new FirstChargeState(in);
        }

        @Override
        public FirstChargeState[] newArray(int size) {
            return new FirstChargeState[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
