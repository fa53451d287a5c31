/*
 * A named tag with a checked flag, passed between Android components as a Parcelable.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTag implements Parcelable {
    private boolean mChecked;
    private String mName;

    /**
     * A new tag starts unchecked, since mChecked keeps its default value of false.
     */
    public LiveTag(String name) {
        this.mName = name;
    }

    /**
     * Reads the name, then the checked flag, which is stored as a byte where any nonzero value
     * means true. writeToParcel writes them in the same order.
     */
    protected LiveTag(Parcel in) {
        mName = in.readString();
        mChecked = in.readByte() != 0;
    }

    public static final Creator<LiveTag> CREATOR = new Creator<LiveTag>() {
        @Override
        public LiveTag createFromParcel(Parcel in) {
            return new LiveTag(in);
        }

        @Override
        public LiveTag[] newArray(int size) {
            return new LiveTag[size];
        }
    };

    public boolean checked() {
        return mChecked;
    }

    public String getName() {
        return mName;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeByte((byte) (mChecked ? 1 : 0));
    }
}
