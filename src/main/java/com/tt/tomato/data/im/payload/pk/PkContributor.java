/*
 * One contributor entry, a uid and an avatar, shown under a PkUser; Gson parses it, and it is
 * parcelled as an element of PkUser's typed list.
 */
package com.tt.tomato.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PkContributor implements Parcelable {

    /**
     * PkUser's createTypedArrayList uses this creator to rebuild each list element.
     */
    public static final Creator<PkContributor> CREATOR = new Creator<PkContributor>() {
        @Override
        public PkContributor createFromParcel(Parcel parcel) {
            return new PkContributor(parcel);
        }

        @Override
        public PkContributor[] newArray(int size) {
            return new PkContributor[size];
        }
    };
    /**
     * The JSON key head holds the avatar value.
     */
    @SerializedName("head")
    private String mAvatar;
    @SerializedName("uid")
    private long   mUid;

    public PkContributor() {
    }

    /**
     * Reads the uid and then the avatar, mirroring writeToParcel; a null avatar round-trips as
     * null.
     */
    protected PkContributor(Parcel parcel) {
        mUid = parcel.readLong();
        mAvatar = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mUid);
        parcel.writeString(mAvatar);
    }
}
