package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of the pickers: its ISO id, phone area code, name and flag image. select marks the
 * row chosen in a list.
 */
public class Country implements Parcelable {

    private String mId;
    private String mCode;
    private String mFullName;
    private int mFlag;
    private boolean mSelect;

    /**
     * A country known only by its area code, as a bound phone number gives it.
     */
    public Country(String code) {
        mCode = code;
    }

    public Country(String id, String code, String fullName, int flag) {
        mId = id;
        mCode = code;
        mFullName = fullName;
        mFlag = flag;
    }

    protected Country(Parcel in) {
        mId = in.readString();
        mCode = in.readString();
        mFullName = in.readString();
        mFlag = in.readInt();
        mSelect = in.readByte() != 0;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getCode() {
        return mCode;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getId() {
        return mId;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mCode);
        dest.writeString(mFullName);
        dest.writeInt(mFlag);
        dest.writeByte((byte) (mSelect ? 1 : 0));
    }
}
