package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the home, country and search lists: the anchor, the live it is in and the
 * viewer's relation to it.
 */
public class Anchor implements MultiItemEntity, Parcelable {

    @SerializedName("user")
    private UserBase mUserBase;
    @SerializedName("live")
    private Live mLive;
    @SerializedName("relation")
    private Relation mRelation;

    public Anchor() {
    }

    protected Anchor(Parcel in) {
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mLive = in.readParcelable(Live.class.getClassLoader());
        mRelation = in.readParcelable(Relation.class.getClassLoader());
    }

    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) {
            return new Anchor(in);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };

    /**
     * 0 for a live, 1 for a room, 4 for a room that runs a game (MainLiveAdapter's layouts).
     */
    @Override
    public int getItemType() {
        if (mLive == null || !mLive.Room()) {
            return 0;
        }
        return (mLive.getRoomLudoInfo() != null || mLive.getRoomGameInfo() != null) ? 4 : 1;
    }

    public Live getLive() {
        return mLive;
    }

    /**
     * The room id when the live is in a room, otherwise the anchor's uid.
     */
    public long getRealUid() {
        if (mLive != null && mLive.inRoom()) {
            return mLive.getRoomId();
        }
        return mUserBase.getUid();
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    /**
     * The same anchor: the lists compare entries by their user, and UserBase compares by uid.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Anchor && java.util.Objects.equals(mUserBase, ((Anchor) o).mUserBase);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(mUserBase);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeParcelable(mUserBase, flags);
        dest.writeParcelable(mLive, flags);
        dest.writeParcelable(mRelation, flags);
    }
}
