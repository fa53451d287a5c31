/*
 * Describes one gift as parsed by Gson, and lets it move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed order, so
 * adding or moving a field means changing both in step. The boxed nullable fields are written with
 * a leading presence byte. mIsBag and mLoopId have no JSON key, but they still survive parceling.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 礼物
 */
public class Gift implements Parcelable {

    /**
     * 3 * 1000L evaluates to 3000. The long literal keeps the multiplication in long arithmetic.
     */
    public static final long COMBO_TIME = 3 * 1000L;
    @SerializedName("gid")
    private long mGid;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("price")
    private int mPrice;
    @SerializedName("priceUnit")
    private String mPriceUnit;
    @SerializedName("count")
    private long mCount;
    @SerializedName("tagUrl")
    private String mTag;
    /**
     * The JSON key multiple backs showQuicklySendView and setShowQuicklySendView, so the JSON name
     * and the Java name differ.
     */
    @SerializedName("multiple")
    private boolean mShowQuicklySendView;
    /**
     * 只在多人礼物牌面有效，true:为该礼物生成个人牌面,false:不生成个人牌面
     * */
    @SerializedName("isGiftFace")
    private boolean mIsGiftFace;
    @SerializedName("isNewUp")
    private boolean mIsNewUp;
    /**
     * Boxed so that an absent seconds key stays null instead of 0. The parcel code keeps null
     * apart from a real 0.
     */
    @SerializedName("seconds")
    private Integer mSeconds;
    /**
     * 是否在背包里
     */
    private boolean mIsBag;
    /**
     * Has no SerializedName annotation. The shown code fills it only through setLoopId or the
     * Parcel constructor.
     */
    private Long mLoopId;

    /**
     * Leaves every field at its default: zero, false or null.
     */
    public Gift() {
    }

    protected Gift(Parcel in) {
        mGid = in.readLong();
        mName = in.readString();
        mDescription = in.readString();
        mIconUrl = in.readString();
        mPrice = in.readInt();
        mPriceUnit = in.readString();
        mCount = in.readLong();
        mTag = in.readString();
        mShowQuicklySendView = in.readByte() != 0;
        mIsGiftFace = in.readByte() != 0;
        mIsNewUp = in.readByte() != 0;
        // A presence byte of 0 means the writer had null and wrote no int, so nothing more is
        // read. Any other byte is followed by the int value.
        if (in.readByte() == 0) {
            mSeconds = null;
        } else {
            mSeconds = in.readInt();
        }
        mIsBag = in.readByte() != 0;
        // mLoopId uses the same presence-byte scheme and is the last value in the parcel.
        if (in.readByte() == 0) {
            mLoopId = null;
        } else {
            mLoopId = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mGid);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mIconUrl);
        dest.writeInt(mPrice);
        dest.writeString(mPriceUnit);
        dest.writeLong(mCount);
        dest.writeString(mTag);
        dest.writeByte((byte) (mShowQuicklySendView ? 1 : 0));
        dest.writeByte((byte) (mIsGiftFace ? 1 : 0));
        dest.writeByte((byte) (mIsNewUp ? 1 : 0));
        // Example: a null mSeconds writes only byte 0, while mSeconds 5 writes byte 1 and then int
        // 5.
        if (mSeconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mSeconds);
        }
        dest.writeByte((byte) (mIsBag ? 1 : 0));
        if (mLoopId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mLoopId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds a Gift through the Parcel constructor, so that constructor's read order
     * defines the parcel format.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    public long getCount() {
        return mCount;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public Long getLoopId() {
        return mLoopId;
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isBag() {
        return mIsBag;
    }

    public boolean isIsGiftFace() {
        return mIsGiftFace;
    }

    public boolean isNewUp() {
        return mIsNewUp;
    }

    public void setBag(boolean bag) {
        mIsBag = bag;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIsGiftFace(boolean isGiftFace) {
        mIsGiftFace = isGiftFace;
    }

    public void setIsNewUp(boolean isNewUp) {
        mIsNewUp = isNewUp;
    }

    public void setLoopId(Long loopId) {
        mLoopId = loopId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setPriceUnit(String priceUnit) {
        mPriceUnit = priceUnit;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public Integer getSeconds() {
        return mSeconds;
    }

    public void setSeconds(Integer seconds) {
        mSeconds = seconds;
    }

    public boolean showQuicklySendView() {
        return mShowQuicklySendView;
    }

    public void setShowQuicklySendView(boolean showQuicklySendView) {
        mShowQuicklySendView = showQuicklySendView;
    }
}
