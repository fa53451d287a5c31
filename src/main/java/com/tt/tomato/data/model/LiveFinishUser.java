/*
 * Carries a count, a rank, a live stream, a relation and a user's base profile, filled from JSON
 * through the Gson key on each field. It also moves between Android components as a Parcelable:
 * CREATOR rebuilds it through the protected Parcel constructor, which must read values in the same
 * order and types that writeToParcel writes them.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveFinishUser implements Parcelable {
    @SerializedName("count")
    private long mCount;
    @SerializedName("live")
    private Live mLive;
    @SerializedName("rank")
    private int mRank;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUserBase;

    /**
     * Reads the three nested objects first, then count as a long and rank as an int. This order
     * and these types must match writeToParcel, or every later value is read from the wrong bytes.
     */
    protected LiveFinishUser(Parcel in) {
        // Each nested object is read with its own class loader, and a null written by
        // writeParcelable comes back as null here.
        mLive = in.readParcelable(Live.class.getClassLoader());
        mRelation = in.readParcelable(Relation.class.getClassLoader());
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mCount = in.readLong();
        mRank = in.readInt();
    }

    public static final Creator<LiveFinishUser> CREATOR = new Creator<LiveFinishUser>() {
        @Override
        public LiveFinishUser createFromParcel(Parcel in) {
            return new LiveFinishUser(in);
        }

        @Override
        public LiveFinishUser[] newArray(int size) {
            return new LiveFinishUser[size];
        }
    };

    public long getCount() {
        return mCount;
    }

    public Live getLive() {
        return mLive;
    }

    public int getRank() {
        return mRank;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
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
        // Writes in the exact order the Parcel constructor reads: live, relation, user, count,
        // rank. The flags are passed on to each nested object.
        dest.writeParcelable(mLive, flags);
        dest.writeParcelable(mRelation, flags);
        dest.writeParcelable(mUserBase, flags);
        dest.writeLong(mCount);
        dest.writeInt(mRank);
    }
}
