/*
 * Holds one seat's state in three nested, mutable parts (the user on it, the seat flags and the
 * operations allowed), plus a selection flag kept alongside them. clone returns a copy whose
 * nested User, Seat and Operation are each cloned in turn, so editing the copy's nested fields
 * through the setters leaves the source unchanged. Each nested clone is a field-by-field copy,
 * which gives an independent object because those classes hold only primitives and Strings.
 */
package com.tt.tomato.data.model;

/**
 * 连麦数据
 */
public class SeatDto implements Cloneable {

    private Operation mOperation;
    private Seat mSeat;
    /**
     * A plain boolean outside the nested parts, so super.clone copies it by value and a clone
     * starts with the source's selection.
     */
    private boolean mSelected;
    private User mUser;

    public Operation getOperation() {
        return mOperation;
    }

    public Seat getSeat() {
        return mSeat;
    }

    public User getUser() {
        return mUser;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setOperation(Operation operation) {
        mOperation = operation;
    }

    public void setSeat(Seat seat) {
        mSeat = seat;
    }

    public void setSelected(boolean select) {
        mSelected = select;
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public SeatDto clone() throws CloneNotSupportedException {
        // super.clone copies every field, which at this point leaves the three nested references
        // shared with the source; the next three lines replace them with their own copies.
        SeatDto dto = (SeatDto) super.clone();
        // A null part stays null in the copy instead of throwing, so a seat with no user can still
        // be cloned.
        dto.setUser(mUser == null ? null : mUser.clone());
        dto.setSeat(mSeat == null ? null : mSeat.clone());
        dto.setOperation(mOperation == null ? null : mOperation.clone());
        return dto;
    }

    /**
     * Every field is a primitive or an immutable String, so the shallow super.clone in clone
     * yields a copy that shares nothing mutable with its source.
     */
    public static class User implements Cloneable {

        private String mAvatar;
        private String mHeadwear;
        private String mName;
        private long mScore;
        private long mUid;
        private long mValue;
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

        /**
         * The covariant return type lets SeatDto.clone pass the result straight to setUser; the
         * declared exception cannot occur because the class implements Cloneable.
         */
        @Override
        public User clone() throws CloneNotSupportedException {
            return (User) super.clone();
        }
    }

    /**
     * Only primitive fields, so clone's field-by-field copy is fully independent.
     */
    public static class Seat implements Cloneable {

        private boolean mClose;
        private int mIndex;
        private boolean mMute;
        private boolean mSofa;
        private boolean mVideo;

        public boolean close() {
            return mClose;
        }

        public int getIndex() {
            return mIndex;
        }

        public boolean mute() {
            return mMute;
        }

        public void setClose(boolean close) {
            mClose = close;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public void setMute(boolean mute) {
            mMute = mute;
        }

        public void setSofa(boolean sofa) {
            mSofa = sofa;
        }

        public void setVideo(boolean video) {
            mVideo = video;
        }

        public boolean sofa() {
            return mSofa;
        }

        public boolean video() {
            return mVideo;
        }

        @Override
        public Seat clone() throws CloneNotSupportedException {
            return (Seat) super.clone();
        }
    }

    /**
     * Five primitive permission flags; as with Seat, the shallow clone is a complete copy.
     */
    public static class Operation implements Cloneable {

        private boolean mClose;
        private boolean mHangup;
        private boolean mInvite;
        private boolean mMute;
        private boolean mSeat;

        public boolean close() {
            return mClose;
        }

        public boolean hangup() {
            return mHangup;
        }

        public boolean invite() {
            return mInvite;
        }

        public boolean mute() {
            return mMute;
        }

        public boolean seat() {
            return mSeat;
        }

        public void setClose(boolean close) {
            mClose = close;
        }

        public void setHangup(boolean hangup) {
            mHangup = hangup;
        }

        public void setInvite(boolean invite) {
            mInvite = invite;
        }

        public void setMute(boolean mute) {
            mMute = mute;
        }

        public void setSeat(boolean seat) {
            mSeat = seat;
        }

        @Override
        public Operation clone() throws CloneNotSupportedException {
            return (Operation) super.clone();
        }
    }
}
