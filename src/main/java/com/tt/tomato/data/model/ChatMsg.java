/*
 * Defines the chat_msg Room table, one row per message, keyed by an id the database generates on
 * insert. Each row records an owner_uid and a uid, the text for the chat view and for the list,
 * the payload type stored through PayloadTypeConverter, anchor and deep-link fields, an image URL,
 * and flags for sent-by-me, show-time and read, plus a time and an integer state. Its column names
 * match those used by ChatInfo and ChatListInfo, so query results over this table can be mapped
 * into either class. Name, avatar, gender and labels are not columns here; chat_user holds them.
 */
package com.tt.tomato.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.PayloadTypeConverter;
import com.tt.tomato.data.im.payload.PayloadType;

@Entity(tableName = "chat_msg")
@TypeConverters(PayloadTypeConverter.class)
public class ChatMsg {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long mId;
    @ColumnInfo(name = "owner_uid")
    private long mOwnerUid;
    @ColumnInfo(name = "uid")
    private long mUid;
    @ColumnInfo(name = "text")
    @Nullable
    private String mText;
    @ColumnInfo(name = "text_in_list")
    @Nullable
    private String mTextInList;
    @ColumnInfo(name = "payload_type")
    private PayloadType mPayloadType;
    @ColumnInfo(name = "anchor_name")
    @Nullable
    private String mAnchorName;
    @ColumnInfo(name = "anchor_avatar")
    @Nullable
    private String mAnchorAvatar;
    @ColumnInfo(name = "deep_link")
    @Nullable
    private String mDeeplink;
    @ColumnInfo(name = "is_me")
    private boolean mMe;
    /**
     * Defaults to true for objects built with new, so a new message shows its time unless
     * setShowTime(false) is called before insert.
     */
    @ColumnInfo(name = "show_time")
    private boolean mShowTime = true;
    @ColumnInfo(name = "time")
    private long mTime;
    @ColumnInfo(name = "img_url")
    @Nullable
    private String mImgUrl;
    /**
     * Defaults to false, so a message built with new is stored as unread unless setRead(true) is
     * called first.
     */
    @ColumnInfo(name = "read")
    private boolean mRead;
    /**
     * Stored as a plain int column. This class does not convert it to or from the State enum.
     */
    @ColumnInfo(name = "state")
    private int mState;

    public String getAnchorAvatar() {
        return mAnchorAvatar;
    }

    public String getAnchorName() {
        return mAnchorName;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public long getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public long getOwnerUid() {
        return mOwnerUid;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public int getState() {
        return mState;
    }

    public String getText() {
        return mText;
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

    public boolean isMe() {
        return mMe;
    }

    public boolean isRead() {
        return mRead;
    }

    public boolean isShowTime() {
        return mShowTime;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        mAnchorAvatar = anchorAvatar;
    }

    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setMe(boolean me) {
        mMe = me;
    }

    public void setOwnerUid(long ownerUid) {
        mOwnerUid = ownerUid;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public void setShowTime(boolean showTime) {
        mShowTime = showTime;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setText(String text) {
        mText = text;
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

    /**
     * Constants are declared in the order UPLOADING, SUCCEED, FAILED, which gives ordinals 0, 1
     * and 2.
     */
    public enum State {
        UPLOADING, SUCCEED, FAILED
    }
}
