/*
 * Holds one entry of the conversation list: a uid with its name, avatar, gender and labels, a
 * preview text, its payload type and time, and an unread count. Room fills the fields from columns
 * of the same names and uses the class-level converters for the labels list and the payload type.
 * Equality and hash code depend only on mUid, so two entries with the same uid count as the same
 * entry whatever their other fields.
 */
package com.tt.tomato.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.ListConverter;
import com.tt.tomato.data.db.converter.PayloadTypeConverter;
import com.tt.tomato.data.im.payload.PayloadType;

import java.util.List;
import java.util.Objects;

@TypeConverters({ListConverter.class, PayloadTypeConverter.class})
public class ChatListInfo {
    @ColumnInfo(name = "uid")
    private long mUid;
    @ColumnInfo(name = "name")
    private String mName;
    @ColumnInfo(name = "avatar")
    private String mAvatar;
    @ColumnInfo(name = "text_in_list")
    private String mTextInList;
    @ColumnInfo(name = "payload_type")
    private PayloadType mPayloadType;
    @ColumnInfo(name = "anchor_name")
    private String mAnchorName;
    @ColumnInfo(name = "time")
    private long mTime;
    @ColumnInfo(name = "gender")
    private String mGender;
    @ColumnInfo(name = "labels")
    private List<String> mLabels;
    // Filled from an unread_count column in the query result. Nothing in this class computes or
    // updates it.
    @ColumnInfo(name = "unread_count")
    private long mUnreadCount;

    // Compares uid only, so two snapshots with the same uid but different text, time or unread
    // count are equal. hashCode hashes the same uid to match.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ChatListInfo))
            return false;
        else
            return ((ChatListInfo) obj).getUid() == mUid;
    }

    public String getAnchorName() {
        return mAnchorName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public long getTime() {
        return mTime;
    }

    public long getUid() {
        return mUid;
    }

    public long getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUid);
    }

    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
    }

    public void setTextInList(String textInList) {
        mTextInList = textInList;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUnreadCount(long unreadCount) {
        mUnreadCount = unreadCount;
    }
}
