/*
 * Invitation to a PK match: the inviting PkUser, the match id and a countdown in seconds. Gson
 * fills it from JSON, and it can also be parcelled; the parcel layout is id, countdown, then user.
 */
package com.tt.tomato.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PkInvitation implements Parcelable {

    public static final Creator<PkInvitation> CREATOR = new Creator<PkInvitation>() {
        @Override
        public PkInvitation createFromParcel(Parcel parcel) {
            return new PkInvitation(parcel);
        }

        @Override
        public PkInvitation[] newArray(int size) {
            return new PkInvitation[size];
        }
    };
    @SerializedName("countdownSeconds")
    private int mCountdown;
    @SerializedName("pkId")
    private long mPkId;
    @SerializedName("user")
    private PkUser mUser;

    /**
     * No-arg constructor that Gson can use, and that code can use to build an invitation by hand
     * before calling the setters.
     */
    public PkInvitation() {
    }

    /**
     * Must read in the same order writeToParcel writes; a null user comes back as null.
     */
    protected PkInvitation(Parcel parcel) {
        mPkId = parcel.readLong();
        mCountdown = parcel.readInt();
        mUser = parcel.readParcelable(PkUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public PkUser getUser() {
        return mUser;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setUser(PkUser pkUser) {
        mUser = pkUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mPkId);
        parcel.writeInt(mCountdown);
        parcel.writeParcelable(mUser, flags);
    }
}
