/*
 * Pairs a type string with a LiveBaseInfo object and passes both between Android components as a
 * Parcelable.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfo implements Parcelable {

    private String type;
    private LiveBaseInfo info;

    /**
     * Reads the type string first, then the info object with its class loader. writeToParcel must
     * write them in this same order.
     */
    protected LiveInfo(Parcel in) {
        type = in.readString();
        info = in.readParcelable(LiveBaseInfo.class.getClassLoader());
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    public LiveBaseInfo getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setInfo(LiveBaseInfo info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type first, then info. A null string or object is written so that it reads
        // back as null.
        dest.writeString(type);
        dest.writeParcelable(info, flags);
    }
}
