/*
 * Carries two live counters, read from the JSON keys "audiences" and "totalAmount" and parcelled
 * as two ints in that order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecretLiveData implements Parcelable {

    @SerializedName(value = "audiences")
    private int mLiveAudiences;
    @SerializedName(value = "totalAmount")
    private int mLiveTotalAmount;

    /**
     * Reads the audience count first, then the total amount, mirroring writeToParcel. Both are
     * ints, so swapping the order on one side alone would silently swap the values rather than
     * fail.
     */
    protected SecretLiveData(Parcel in) {
        mLiveAudiences = in.readInt();
        mLiveTotalAmount = in.readInt();
    }

    public static final Creator<SecretLiveData> CREATOR = new Creator<SecretLiveData>() {
        @Override
        public SecretLiveData createFromParcel(Parcel in) {
            return new SecretLiveData(in);
        }

        @Override
        public SecretLiveData[] newArray(int size) {
            return new SecretLiveData[size];
        }
    };

    public int getLiveAudiences() {
        return mLiveAudiences;
    }

    public int getLiveTotalAmount() {
        return mLiveTotalAmount;
    }

    public void setLiveAudiences(int liveAudiences) {
        mLiveAudiences = liveAudiences;
    }

    public void setLiveTotalAmount(int liveTotalAmount) {
        mLiveTotalAmount = liveTotalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLiveAudiences);
        dest.writeInt(mLiveTotalAmount);
    }
}
