/*
 * Occupant of a seat in MultiGuestLiveSeat: uid, name, avatar, a headwear image from the key
 * headbox, a VIP level kept as a String, and two numbers, score and value. Gson fills each field
 * from its key; strings stay null and numbers stay 0 when absent.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveUser {

    @SerializedName("head")
    private String mAvatar;
    /**
     * The JSON key headbox maps here, while the field and getter use the name headwear.
     */
    @SerializedName("headbox")
    private String mHeadwear;
    @SerializedName("name")
    private String mName;
    @SerializedName("score")
    private long   mScore;
    @SerializedName("uid")
    private long   mUid;
    @SerializedName("value")
    private long   mValue;
    /**
     * Kept as a String exactly as sent, so a caller must parse it before comparing levels
     * numerically.
     */
    @SerializedName("vipLevel")
    private String mVipLevel;

    public String getAvatar() {
        return mAvatar;
    }

    public String getHeadwear() {
        return mHeadwear;
    }

    public String getName() {
        return mName;
    }

    public long getScore() {
        return mScore;
    }

    public long getUid() {
        return mUid;
    }

    public long getValue() {
        return mValue;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setHeadwear(String headwear) {
        mHeadwear = headwear;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setScore(long score) {
        mScore = score;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setValue(long value) {
        mValue = value;
    }

    public void setVipLevel(String vipLevel) {
        mVipLevel = vipLevel;
    }
}
