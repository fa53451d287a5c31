/*
 * Gift ticket parsed by Gson from gid, name, iconUrl and price, and passed between components as a
 * Parcelable. Only these four values go into the parcel, in the order id, name, icon, price, and
 * the Parcel constructor reads them back in that order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftTicket implements Parcelable {

    /**
     * The JSON key gid maps to an int here, while Gift maps the same key to a long.
     */
    @SerializedName("gid")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("iconUrl")
    private String mIcon;
    @SerializedName("price")
    private int mPrice;

    /**
     * Not written to the parcel, so a ticket rebuilt through CREATOR always starts unchecked.
     */
    private boolean mChecked;

    /**
     * Must read in exactly the order writeToParcel writes: int, string, string, int.
     */
    protected GiftTicket(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mIcon = in.readString();
        mPrice = in.readInt();
    }

    public static final Creator<GiftTicket> CREATOR = new Creator<GiftTicket>() {
        @Override
        public GiftTicket createFromParcel(Parcel in) {
            return new GiftTicket(in);
        }

        @Override
        public GiftTicket[] newArray(int size) {
            return new GiftTicket[size];
        }
    };

    public boolean checked() {
        return mChecked;
    }

    public String getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mIcon);
        dest.writeInt(mPrice);
    }

}
