/*
 * Describes a chat user in two forms. As the chat_user Room table it is keyed by the user id; as a
 * Gson-mapped object its JSON keys (uid, shortId, name, head, headbox, gender, labelUrlList)
 * differ from the column names. mShortId and mHeadwear are marked @Ignore, so they exist only in
 * JSON and in Parcels, never in the table. The Parcel constructor and writeToParcel must handle
 * the seven fields in the same order and with matching types.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.db.converter.ListConverter;

import java.util.List;

@Entity(tableName = "chat_user")
@TypeConverters(ListConverter.class)
public class ChatUser implements Parcelable {

    public static final int OFFICER_UID = 10000;
    public static final int BROADCASTING_UID = 8888;

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    @SerializedName("uid")
    @ColumnInfo(name = "id")
    @PrimaryKey
    private long mId;
    @SerializedName("shortId")
    @Ignore
    private long mShortId;
    @Nullable
    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String mName;
    @Nullable
    @SerializedName("head")
    @ColumnInfo(name = "avatar")
    private String mAvatar;
    @Nullable
    @SerializedName("headbox")
    @Ignore
    private String mHeadwear;
    @Nullable
    @SerializedName("gender")
    @ColumnInfo(name = "gender")
    private String mGender;
    @SerializedName("labelUrlList")
    @ColumnInfo(name = "labels")
    private List<String> mLabels;

    /**
     * Gives Room an empty object to fill field by field when it reads rows. The Parcel constructor
     * cannot do this, because it takes no column parameters.
     */
    public ChatUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, short id, name, avatar, headwear,
     * gender, labels. A change on either side must be mirrored on the other, or every later field
     * is read from the wrong position.
     */
    protected ChatUser(Parcel in) {

        mId = in.readLong();
        mShortId = in.readLong();
        mName = in.readString();
        mAvatar = in.readString();
        mHeadwear = in.readString();
        mGender = in.readString();
        // A label list written as null comes back as null. Otherwise a new ArrayList holding the
        // written strings is created.
        mLabels = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public String getHeadwear() {
        return mHeadwear;
    }

    public long getId() {
        return mId;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setHeadwear(String headwear) {
        mHeadwear = headwear;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mShortId);
        dest.writeString(mName);
        dest.writeString(mAvatar);
        dest.writeString(mHeadwear);
        dest.writeString(mGender);
        dest.writeStringList(mLabels);
    }
}
