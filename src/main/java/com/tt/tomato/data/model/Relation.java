/*
 * Three flags parsed from follow, black and canChat and packed into a Parcel as one byte each, in
 * that order. Setters exist for follow and black, so the screen can update this copy after an
 * action; canChat changes only through parsing or unparceling.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The viewer's relation to another user: following, blocked, and whether they may chat.
 */
public class Relation implements Parcelable {

    @SerializedName("follow")
    private boolean mFollow;
    @SerializedName("black")
    private boolean mBlack;
    @SerializedName("canChat")
    private boolean mCanChat;

    /**
     * Reads the bytes in the same order writeToParcel writes them: follow, black, canChat.
     */
    protected Relation(Parcel in) {
        mFollow = in.readByte() != 0;
        mBlack = in.readByte() != 0;
        mCanChat = in.readByte() != 0;
    }

    public static final Creator<Relation> CREATOR = new Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel in) {
            return new Relation(in);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };

    public boolean black() {
        return mBlack;
    }

    public boolean canChat() {
        return mCanChat;
    }

    /**
     * Returns the same field as getFollow.
     */
    public boolean follow() {
        return mFollow;
    }

    /**
     * The same as follow(); it lets Kotlin callers assign relation.follow.
     */
    public boolean getFollow() {
        return mFollow;
    }

    /**
     * Changes only this object; the parsed source and any parceled copy keep their old value.
     */
    public void setBlack(boolean black) {
        mBlack = black;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as 1 or 0, and the constructor reads any non-zero byte as true.
        dest.writeByte((byte) (mFollow ? 1 : 0));
        dest.writeByte((byte) (mBlack ? 1 : 0));
        dest.writeByte((byte) (mCanChat ? 1 : 0));
    }
}
