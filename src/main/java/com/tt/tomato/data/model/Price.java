/*
 * Describes a price option with a code, day count, jewel amount, discount percent, multiple, a
 * validity flag and a selection flag, filled from JSON and passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same seven-field order, with
 * the two booleans carried as single bytes.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {
    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel parcel) {
            return new Price(parcel);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    @SerializedName("code")
    private int mCode;
    @SerializedName("days")
    private int mDays;
    @SerializedName("jewel")
    private int mJewel;
    /**
     * The JSON key discountInPercent arrives as an int, so a value of 15 means 15 percent, not
     * 0.15.
     */
    @SerializedName("discountInPercent")
    private int mDiscount;
    @SerializedName("multiple")
    private int mMultiple;
    @SerializedName("valid")
    private boolean mValid;
    private boolean mSelected;

    protected Price(Parcel parcel) {
        this.mCode = parcel.readInt();
        this.mDays = parcel.readInt();
        this.mJewel = parcel.readInt();
        this.mDiscount = parcel.readInt();
        this.mMultiple = parcel.readInt();
        // Booleans come back from bytes: 0 gives false and any nonzero byte, including the 1 that
        // writeToParcel writes, gives true.
        this.mValid = parcel.readByte() != 0;
        this.mSelected = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return this.mCode;
    }

    public int getDays() {
        return this.mDays;
    }

    public int getDiscount() {
        return this.mDiscount;
    }

    public int getJewel() {
        return this.mJewel;
    }

    public int getMultiple() {
        return this.mMultiple;
    }

    public boolean selected() {
        return this.mSelected;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setDays(int days) {
        this.mDays = days;
    }

    public void setDiscount(int discount) {
        this.mDiscount = discount;
    }

    public void setJewel(int jewel) {
        this.mJewel = jewel;
    }

    public void setMultiple(int multiple) {
        this.mMultiple = multiple;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void setValid(boolean valid) {
        this.mValid = valid;
    }

    public boolean valid() {
        return this.mValid;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mCode);
        parcel.writeInt(this.mDays);
        parcel.writeInt(this.mJewel);
        parcel.writeInt(this.mDiscount);
        parcel.writeInt(this.mMultiple);
        // Writes 1 for true and 0 for false, matching the nonzero test on read.
        parcel.writeByte(this.mValid ? (byte) 1 : 0);
        parcel.writeByte(this.mSelected ? (byte) 1 : 0);
    }
}
