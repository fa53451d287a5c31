/*
 * Pairs a live stream with its detail object, filled from the JSON keys live and detail, and
 * passed between Android components as a Parcelable.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveFull implements Parcelable {
    @SerializedName("detail")
    private LiveDetail mLiveDetail;
    @SerializedName("live")
    private Live mLive;

    /**
     * Reads detail before live. This order must stay in step with writeToParcel, and a null
     * written for either object comes back as null.
     */
    protected LiveFull(Parcel in) {
        mLiveDetail = in.readParcelable(LiveDetail.class.getClassLoader());
        mLive = in.readParcelable(Live.class.getClassLoader());
    }

    public static final Creator<LiveFull> CREATOR = new Creator<LiveFull>() {
        @Override
        public LiveFull createFromParcel(Parcel in) {
            return new LiveFull(in);
        }

        @Override
        public LiveFull[] newArray(int size) {
            return new LiveFull[size];
        }
    };

    public Live getLive() {
        return mLive;
    }

    public LiveDetail getLiveDetail() {
        return mLiveDetail;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setLiveDetail(LiveDetail liveDetail) {
        mLiveDetail = liveDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor: detail first, then live, with the flags
        // passed to both.
        dest.writeParcelable(mLiveDetail, flags);
        dest.writeParcelable(mLive, flags);
    }
}
