/*
 * Bundles a user, a chat permission and a chat gift ticket, filled by Gson from the "user",
 * "chatPermission" and "chatGift" keys. The user and ticket are parcelled as Parcelables, while
 * the permission goes through the generic writeValue/readValue pair.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleUserInfo implements Parcelable {

    @SerializedName(value = "user")
    private UserBase mUserBase;
    @SerializedName(value = "chatPermission")
    private ChatPermission mPermission;
    @SerializedName(value = "chatGift")
    private GiftTicket mTicket;

    /**
     * This reads the user, the ticket, then the permission, matching the order in writeToParcel; both sides must
     * change together.
     */
    protected SimpleUserInfo(Parcel in) {
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mTicket = in.readParcelable(GiftTicket.class.getClassLoader());
        // readValue uses the type tag that writeValue stored to rebuild the object; the cast then
        // requires that slot to hold a ChatPermission or null.
        mPermission = (ChatPermission) in.readValue(ChatPermission.class.getClassLoader());
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };

    public ChatPermission getPermission() {
        return mPermission;
    }

    public GiftTicket getTicket() {
        return mTicket;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public void setPermission(ChatPermission permission) {
        mPermission = permission;
    }

    public void setTicket(GiftTicket ticket) {
        mTicket = ticket;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUserBase, flags);
        dest.writeParcelable(mTicket, flags);
        // Unlike writeParcelable, writeValue puts a type tag in front of the object, so the
        // reading side has to use readValue for this slot.
        dest.writeValue(mPermission);
    }
}
