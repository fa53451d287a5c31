/*
 * Describes one seat a gift can be sent to: user id, avatar, name, seat index and a selected flag.
 * The constructor sets everything but the flag. The flag starts false, changes only through
 * setSelected, and Selected() reads it back.
 */
package com.tt.tomato.data.model;

public class GiftSeatDto {

    private String mAvatar;
    private long mUid;
    private String name;
    private int mIndex;
    private boolean mSelected;

    /**
     * The parameter order is uid, avatar, name, index. Swapping the avatar and name arguments
     * still compiles but mixes up the two fields.
     */
    public GiftSeatDto(long uid, String avatar,String name, int mIndex) {
        this.mUid = uid;
        this.mAvatar = avatar;
        this.name= name;
        this.mIndex = mIndex;
    }

    public boolean Selected() {
        return mSelected;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
