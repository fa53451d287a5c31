/*
 * Broadcast message with an avatar, a user name, a deep link, text, an i18n text and an invite
 * flag. Gson fills it from JSON, and it is also passed between Android components as a Parcelable.
 * A Parcel is read back in sequence with no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.tt.tomato.data.im.payload.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatOfficalBrocasting implements Parcelable {

    /**
     * The JSON key "head" fills mAvatar, and "name" fills mUsername.
     */
    @SerializedName("head")
    private String mAvatar;
    @SerializedName("deeplink")
    private String mDeeplink;
    @SerializedName("name")
    private String mUsername;
    @SerializedName("text")
    private String mText;
    @SerializedName("textI18n")
    private String mTextI18n;
    @SerializedName("invite")
    private boolean mIsInvite;

    /**
     * Public no-arg constructor for direct creation and for Gson; the protected one exists only
     * for reading from a Parcel.
     */
    public ChatOfficalBrocasting() {

    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getDeeplink() { return mDeeplink; }
    public String getText() {
        return mText;
    }

    public String getTextI18n() {
        return mTextI18n;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean isInvite() {
        return mIsInvite;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }
    public void setDeeplink(String deeplink) { this.mDeeplink = deeplink;}
    public void setIsInvite(boolean invite) {
        this.mIsInvite = invite;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextI18n(String textI18n) {
        this.mTextI18n = textI18n;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }


    /**
     * Reads in exactly the order writeToParcel writes: avatar, user name, deep link, text, i18n
     * text, then invite. Adding a field means changing both methods in step.
     */
    protected ChatOfficalBrocasting(Parcel in) {
        mAvatar = in.readString();
        mUsername = in.readString();
        mDeeplink = in.readString();
        mText = in.readString();
        mTextI18n = in.readString();
        // Any nonzero byte reads back as true.
        mIsInvite = in.readByte() != 0;
    }


    /**
     * Lets the Android framework rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ChatOfficalBrocasting> CREATOR = new Creator<ChatOfficalBrocasting>() {

        @Override
        public ChatOfficalBrocasting createFromParcel(Parcel in) {
            return new ChatOfficalBrocasting(in);
        }

        @Override
        public ChatOfficalBrocasting[] newArray(int size) {
            return new ChatOfficalBrocasting[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAvatar);
        dest.writeString(mUsername);
        dest.writeString(mDeeplink);
        dest.writeString(mText);
        dest.writeString(mTextI18n);
        // The flag is packed as 1 or 0 in one byte to match readByte in the Parcel constructor.
        dest.writeByte((byte) (mIsInvite ? 1 : 0));
    }
}
