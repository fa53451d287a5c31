/*
 * Pairs an emoji name with its Unicode code point, parsed by Gson from the name and unicode keys
 * and Parcelable so it can pass between components. The code point is kept as an int and turned
 * into text only when getUnicode is called.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Emoji implements Parcelable {
    @SerializedName("name")
    private String mName;
    @SerializedName("unicode")
    private int mUnicode;

    public Emoji(String name, int unicode) {
        mName = name;
        mUnicode = unicode;
    }

    protected Emoji(Parcel in) {
        mName = in.readString();
        mUnicode = in.readInt();
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel in) {
            return new Emoji(in);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mName;
    }

    /**
     * Character.toChars yields one char for code points up to U+FFFF and a surrogate pair above
     * that, so 0x1F600 becomes a two-char string. An invalid code point makes toChars throw
     * IllegalArgumentException.
     */
    public String getUnicode() {
        return String.valueOf(Character.toChars(mUnicode));
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUnicode(int unicode) {
        mUnicode = unicode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mUnicode);
    }
}
