/*
 * Describes one live room, read by Gson from JSON and passed between Android components in a
 * Parcel. Gson fills the annotated fields by key, and several field names differ from their keys,
 * such as mLiveId from lid and mAnchorId from liveUid. The protected constructor and writeToParcel
 * must read and write the same fields in the same order and at the same widths, because a Parcel
 * stores no field names. Equality and hashing use only the live id, so two instances with the same
 * lid count as one in sets and maps even when their other fields differ.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;

import java.util.List;

public class Live implements Parcelable {

    @SerializedName("audienceCount")
    private long mAudienceCount;
    /**
     * Filled from the key coverUrl and read through getCover.
     */
    @SerializedName("coverUrl")
    private String mCover;
    @SerializedName("diamondSum")
    private long mDiamondSum;
    /**
     * Identity of the live: equals and hashCode compare only this value.
     */
    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("passphraseOn")
    private boolean mPassphraseOn;
    @SerializedName("priceOn")
    private boolean mPriceOn;
    /**
     * Written with writeParcelable, so a null ticket is stored as null and read back as null.
     */
    @SerializedName("priceGift")
    private GiftTicket mPrice;
    @SerializedName("priceInPeriodOn")
    private boolean mPriceInPeriodOn;
    @SerializedName("priceInPeriodGift")
    private GiftTicket mPriceInPeriod;
    /**
     * Filled from the key secret and read through secretOn.
     */
    @SerializedName("secret")
    private boolean mSecretOn;
    @SerializedName("title")
    private String mTitle;
    /**
     * List fields are written with writeStringList and rebuilt with createStringArrayList, which
     * turns a null list back into null, not into an empty list.
     */
    @SerializedName("pullUrlList")
    private List<String> mPullUrls;
    /**
     * Filled from the key pk and read through inPk.
     */
    @SerializedName("pk")
    private boolean mInPk;
    @SerializedName("inRoom")
    private boolean mInRoom;
    @SerializedName("distance")
    private String mDistance;
    @SerializedName("hotNow")
    private boolean mHotNow;
    @SerializedName("tagUrlList")
    private List<String> mTagUrlList;
    @SerializedName("newTagUrlList")
    private List<String> mNewTagUrlList;
    @SerializedName("gameUrl")
    private String mGameUrl;
    @SerializedName("guestList")
    private List<String> mGuests;
    @SerializedName("roomId")
    private long mRoomId;
    @SerializedName("room")
    private boolean mRoom;
    @SerializedName("voice")
    private boolean mVoice;
    @SerializedName("sixRoom")
    private boolean mSixRoom;
    @SerializedName("bgUrl")
    private String mBgUrl;

    @SerializedName("age")
    private int mAge;
    /**
     * Filled from the JSON key liveUid.
     */
    @SerializedName("liveUid")
    private long mAnchorId;
    // ludo 游戏数据
    @SerializedName("roomLudoInfo")
    private RoomLudoEntity mRoomLudoInfo;
    /**
     * Written after mRoomLudoInfo and read back after it, as the last value in the Parcel.
     */
    @SerializedName("roomGameInfo")
    private RoomGameEntity mRoomGameInfo;



    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a read on one side but not the other shifts every later value and corrupts the object. Each
     * boolean comes back from a single byte, and any nonzero byte means true.
     */
    protected Live(Parcel in) {
        mAudienceCount = in.readLong();
        mCover = in.readString();
        mDiamondSum = in.readLong();
        mLiveId = in.readLong();
        mPassphraseOn = in.readByte() != 0;
        mPriceOn = in.readByte() != 0;
        // The class loader of GiftTicket is passed so the nested Parcelable can be resolved while
        // reading.
        mPrice = in.readParcelable(GiftTicket.class.getClassLoader());
        mPriceInPeriodOn = in.readByte() != 0;
        mPriceInPeriod = in.readParcelable(GiftTicket.class.getClassLoader());
        mSecretOn = in.readByte() != 0;
        mTitle = in.readString();
        mPullUrls = in.createStringArrayList();
        mInPk = in.readByte() != 0;
        mInRoom = in.readByte() != 0;
        mDistance = in.readString();
        mHotNow = in.readByte() != 0;
        mTagUrlList = in.createStringArrayList();
        mNewTagUrlList = in.createStringArrayList();
        mGameUrl = in.readString();
        mGuests = in.createStringArrayList();
        mRoomId = in.readLong();
        mRoom = in.readByte() != 0;
        mVoice = in.readByte() != 0;
        mSixRoom = in.readByte() != 0;
        mBgUrl = in.readString();
        mAge = in.readInt();
        mAnchorId = in.readLong();
        mRoomLudoInfo = in.readParcelable(LudoChessEntity.class.getClassLoader());
        mRoomGameInfo = in.readParcelable(RoomGameEntity.class.getClassLoader());
    }

    /**
     * Returns the same flag that setRoom writes and that the JSON key room fills.
     */
    public boolean Room(){
        return mRoom;
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument fails instanceof, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof Live))
            return false;
        // Only mLiveId is compared: a Live with lid 7 and title A equals one with lid 7 and title
        // B.
        return ((Live) obj).mLiveId == mLiveId;
    }

    public int getAge() {
        return mAge;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public long getAudienceCount() {
        return mAudienceCount;
    }

    public String getBgUrl() {
        return mBgUrl;
    }

    public String getCover() {
        return mCover;
    }

    public long getDiamondSum() {
        return mDiamondSum;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getGameUrl() {
        return mGameUrl;
    }

    public List<String> getGuests() {
        return mGuests;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public List<String> getNewTagUrlList() {
        return mNewTagUrlList;
    }

    public GiftTicket getPrice() {
        return mPrice;
    }

    public GiftTicket getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public List<String> getPullUrls() {
        return mPullUrls;
    }

    public RoomGameEntity getRoomGameInfo() {
        return mRoomGameInfo;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public RoomLudoEntity getRoomLudoInfo() {
        return mRoomLudoInfo;
    }

    public List<String> getTagUrlList() {
        return mTagUrlList;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Hashes only mLiveId, which keeps it in line with equals; Guava's Objects.hashCode boxes the
     * id into a one-element array, so lid 5 gives 31 * 1 + 5 = 36.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mLiveId);
    }

    public boolean hotNow() {
        return mHotNow;
    }

    public boolean inPk() {
        return mInPk;
    }

    public boolean inRoom() {
        return mInRoom;
    }

    public boolean isSixRoom() {
        return mSixRoom;
    }

    public boolean isVoice() {
        return mVoice;
    }

    public boolean passphraseOn() {
        return mPassphraseOn;
    }

    public boolean priceInPeriodOn() {
        return mPriceInPeriodOn;
    }

    public boolean priceOn() {
        return mPriceOn;
    }

    public boolean secretOn() {
        return mSecretOn;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setAnchorId(long anchorId) {
        mAnchorId = anchorId;
    }

    public void setAudienceCount(long audienceCount) {
        mAudienceCount = audienceCount;
    }

    public void setBgUrl(String bgUrl) {
        mBgUrl = bgUrl;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDiamondSum(long diamondSum) {
        mDiamondSum = diamondSum;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public void setGameUrl(String gameUrl) {
        mGameUrl = gameUrl;
    }

    public void setGuests(List<String> guests) {
        mGuests = guests;
    }

    public void setHotNow(boolean hotNow) {
        mHotNow = hotNow;
    }

    public void setInPk(boolean inPk) {
        mInPk = inPk;
    }

    public void setInRoom(boolean inRoom) {
        mInRoom = inRoom;
    }

    /**
     * Changing the id changes equals and hashCode, so set it before the instance is put in a
     * HashSet or used as a HashMap key.
     */
    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setNewTagUrlList(List<String> newTagUrlList) {
        mNewTagUrlList = newTagUrlList;
    }

    public void setPassphraseOn(boolean passphraseOn) {
        mPassphraseOn = passphraseOn;
    }

    public void setPrice(GiftTicket price) {
        mPrice = price;
    }

    public void setPriceInPeriod(GiftTicket priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }

    public void setPriceInPeriodOn(boolean priceInPeriodOn) {
        mPriceInPeriodOn = priceInPeriodOn;
    }

    public void setPriceOn(boolean priceOn) {
        mPriceOn = priceOn;
    }

    public void setPullUrls(List<String> pullUrls) {
        mPullUrls = pullUrls;
    }

    public void setRoom(boolean room) {
        mRoom = room;
    }

    public void setRoomGameInfo(RoomGameEntity roomGameInfo) {
        mRoomGameInfo = roomGameInfo;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setRoomLudoInfo(RoomLudoEntity roomLudoInfo) {
        mRoomLudoInfo = roomLudoInfo;
    }

    public void setSecretOn(boolean secretOn) {
        mSecretOn = secretOn;
    }

    public void setSixRoom(boolean sixRoom) {
        mSixRoom = sixRoom;
    }

    public void setTagUrlList(List<String> tagUrlList) {
        mTagUrlList = tagUrlList;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVoice(boolean voice) {
        mVoice = voice;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, and passes the flags
     * argument on to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mAudienceCount);
        parcel.writeString(mCover);
        parcel.writeLong(mDiamondSum);
        parcel.writeLong(mLiveId);
        // Each boolean becomes one byte, 1 for true and 0 for false, which the constructor reads
        // back with != 0.
        parcel.writeByte((byte) (mPassphraseOn ? 1 : 0));
        parcel.writeByte((byte) (mPriceOn ? 1 : 0));
        parcel.writeParcelable(mPrice, i);
        parcel.writeByte((byte) (mPriceInPeriodOn ? 1 : 0));
        parcel.writeParcelable(mPriceInPeriod, i);
        parcel.writeByte((byte) (mSecretOn ? 1 : 0));
        parcel.writeString(mTitle);
        parcel.writeStringList(mPullUrls);
        parcel.writeByte((byte) (mInPk ? 1 : 0));
        parcel.writeByte((byte) (mInRoom ? 1 : 0));
        parcel.writeString(mDistance);
        parcel.writeByte((byte) (mHotNow ? 1 : 0));
        parcel.writeStringList(mTagUrlList);
        parcel.writeStringList(mNewTagUrlList);
        parcel.writeString(mGameUrl);
        parcel.writeStringList(mGuests);
        parcel.writeLong(mRoomId);
        parcel.writeByte((byte) (mRoom ? 1 : 0));
        parcel.writeByte((byte) (mVoice ? 1 : 0));
        parcel.writeByte((byte) (mSixRoom ? 1 : 0));
        parcel.writeString(mBgUrl);
        parcel.writeInt(mAge);
        parcel.writeLong(mAnchorId);
        // Nested objects are written last; a new field added to both sides must take the same
        // position in each.
        parcel.writeParcelable(mRoomLudoInfo, i);
        parcel.writeParcelable(mRoomGameInfo, i);
    }
}
