/*
 * Maps one chat message row from a query result into an object, with Room filling each field from
 * the column named in its @ColumnInfo and using the class-level converters for the labels list and
 * the payload type. The view type for the message list is not stored: getChatViewType works it out
 * from the payload type and the is-me flag, and keeps the result in an ignored field. Equality and
 * hashing use only the id. Ordering sorts newer times first, so sorting a list gives newest-first.
 */
package com.tt.tomato.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.ListConverter;
import com.tt.tomato.data.db.converter.PayloadTypeConverter;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.ui.msg.adapter.ChatViewType;

import java.util.List;
import java.util.Objects;

@TypeConverters({ListConverter.class, PayloadTypeConverter.class})
public class ChatInfo implements Comparable<ChatInfo> {

    @ColumnInfo(name = "id")
    private long mId;
    @ColumnInfo(name = "uid")
    private long mUid;
    @ColumnInfo(name = "name")
    private String mName;
    @ColumnInfo(name = "avatar")
    private String mAvatar;
    @ColumnInfo(name = "text")
    private String mText;
    @ColumnInfo(name = "text_in_list")
    private String mTextInList;

    @ColumnInfo(name = "payload_type")
    private PayloadType mPayloadType;

    // Not a column. Only getChatViewType assigns it, so it is null on a fresh object and
    // afterwards holds the last value derived.
    @Ignore
    private ChatViewType mChatViewType;

    @ColumnInfo(name = "anchor_name")
    private String mAnchorName;
    @ColumnInfo(name = "anchor_avatar")
    private String mAnchorAvatar;
    @ColumnInfo(name = "deep_link")
    private String mDeeplink;

    @ColumnInfo(name = "is_me")
    private boolean mMe;
    // Starts true for objects built with new. A query that returns the show_time column replaces
    // it with the stored value.
    @ColumnInfo(name = "show_time")
    private boolean mShowTime = true;
    @ColumnInfo(name = "time")
    private long mTime;

    @ColumnInfo(name = "labels")
    private List<String> mLabels;

    @ColumnInfo(name = "img_url")
    private String mImgUrl;
    @ColumnInfo(name = "gender")
    private String mGender;

    @ColumnInfo(name = "state")
    private int mState;

    // Two entries are equal when their ids match, whatever their other fields hold. The instanceof
    // test also returns false for null. hashCode hashes the same id, so the pair stays consistent
    // in hash sets and maps.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ChatInfo))
            return false;
        else
            return ((ChatInfo) obj).getId() == mId;
    }

    public String getAnchorAvatar() {
        return mAnchorAvatar;
    }

    public String getAnchorName() {
        return mAnchorName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    // OFFICIAL, INVITE_NOTICE and OFFICIAL_BROADCASTING each map to one layout. USER_TEXT,
    // USER_GIFT and USER_IMG split on mMe into self and others, so USER_GIFT with mMe false gives
    // GIFT_OTHERS.
    public ChatViewType getChatViewType() {
        // Switching on a null mPayloadType throws NullPointerException, so the payload type must
        // be set first. A payload type with no case here leaves mChatViewType as it was, which is
        // null on a fresh object.
        switch (mPayloadType) {
            case OFFICIAL:
                mChatViewType = ChatViewType.OFFICIAL;
                break;
            case USER_TEXT:

                if (mMe)
                    mChatViewType = ChatViewType.TEXT_SELF;
                else
                    mChatViewType = ChatViewType.TEXT_OTHERS;

                break;
            case USER_GIFT:
                if (mMe)
                    mChatViewType = ChatViewType.GIFT_SELF;
                else
                    mChatViewType = ChatViewType.GIFT_OTHERS;

                break;
            case INVITE_NOTICE:
                mChatViewType = ChatViewType.GUILD_NOTICE;

                break;
            case OFFICIAL_BROADCASTING:
                mChatViewType = ChatViewType.OFFICIAL_BROADCAST;
                break;
            case USER_IMG:
                if (mMe) {
                    mChatViewType = ChatViewType.IMG_SELF;
                } else {
                    mChatViewType = ChatViewType.IMG_OTHERS;
                }
                break;
        }

        return mChatViewType;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public String getGender() {
        return mGender;
    }

    public long getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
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

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    public boolean isMe() {
        return mMe;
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

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setMe(boolean me) {
        mMe = me;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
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

    // Newest first
    @Override
    public int compareTo(ChatInfo o) {
        // The arguments are swapped so that larger times sort earlier. With this time 200 and the
        // other 100, Long.compare(100, 200) returns -1, so this message comes first. Ordering
        // looks only at time while equals looks only at id, so two messages with equal times
        // compare as 0 even when their ids differ.
        return Long.compare(o.getTime(), mTime);
    }
}
