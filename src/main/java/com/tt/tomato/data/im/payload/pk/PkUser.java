/*
 * One side of a PK match: ids, name, avatar, cover image, score and the list of contributors shown
 * with it. Gson fills it from JSON, and PkBoard and PkInvitation embed it as a Parcelable, so its
 * parcel layout travels inside theirs.
 */
package com.tt.tomato.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PkUser implements Parcelable {

    public static final Creator<PkUser> CREATOR = new Creator<PkUser>() {
        @Override
        public PkUser createFromParcel(Parcel parcel) {
            return new PkUser(parcel);
        }

        @Override
        public PkUser[] newArray(int size) {
            return new PkUser[size];
        }

    };
    /**
     * Comes from the JSON key headList, with each element a PkContributor; the list is null when
     * the key is absent.
     */
    @SerializedName("headList")
    private List<PkContributor> mContributors;
    @SerializedName("head")
    private String mAvatar;
    @SerializedName("coverUrl")
    private String mCover;
    /**
     * Taken from the JSON key uid and kept separate from mShortId.
     */
    @SerializedName("uid")
    private long   mId;
    @SerializedName("shortId")
    private long   mShortId;
    @SerializedName("score")
    private long   mScore;
    @SerializedName("name")
    private String mUsername;

    public PkUser() {
    }

    /**
     * Reads fields in writeToParcel's order: id, short id, name, avatar, cover, score,
     * contributors. createTypedArrayList returns null when a null list was written, so
     * getContributors can be null after a round trip as well as after parsing.
     */
    protected PkUser(Parcel parcel) {
        mId = parcel.readLong();
        mShortId = parcel.readLong();
        mUsername = parcel.readString();
        mAvatar = parcel.readString();
        mCover = parcel.readString();
        mScore = parcel.readLong();
        mContributors = parcel.createTypedArrayList(PkContributor.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public List<PkContributor> getContributors() {
        return mContributors;
    }

    public String getCover() {
        return mCover;
    }

    public long getId() {
        return mId;
    }

    public long getScore() {
        return mScore;
    }

    public long getShortId() {
        return mShortId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setContributors(List<PkContributor> list) {
        mContributors = list;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setScore(long score) {
        mScore = score;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    /**
     * writeTypedList writes a length prefix and then each contributor through
     * PkContributor.writeToParcel, which is the form createTypedArrayList reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mId);
        parcel.writeLong(mShortId);
        parcel.writeString(mUsername);
        parcel.writeString(mAvatar);
        parcel.writeString(mCover);
        parcel.writeLong(mScore);
        parcel.writeTypedList(mContributors);
    }
}
