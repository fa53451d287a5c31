/*
 * Snapshot of a PK match that Gson reads from JSON and that can also be passed between Android
 * components as a Parcelable. It holds the match id, a countdown, both sides as PkUser, two
 * RtcConfig objects and a result. The parcel constructor and writeToParcel share one layout: id,
 * countdown, self, opponent, source config, then destination config.
 */
package com.tt.tomato.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.RtcConfig;

public class PkBoard implements Parcelable {

    /**
     * Rebuilds boards from a parcel through the protected constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<PkBoard> CREATOR = new Creator<PkBoard>() {
        @Override
        public PkBoard createFromParcel(Parcel parcel) {
            return new PkBoard(parcel);
        }

        @Override
        public PkBoard[] newArray(int size) {
            return new PkBoard[size];
        }
    };
    /**
     * Seconds, taken from the JSON key countdownSeconds.
     */
    @SerializedName("countdownSeconds")
    private int mCountdown;
    @SerializedName("dest")
    private RtcConfig mDestRtcConfig;
    @SerializedName("match")
    private PkUser mOpponent;
    @SerializedName("pkId")
    private long mPkId;
    @SerializedName("result")
    private PkResult.Result mResult;
    @SerializedName("self")
    private PkUser mSelf;
    @SerializedName("src")
    private RtcConfig mSrcRtcConfig;

    /**
     * Reads values in exactly the order writeToParcel wrote them; swapping any two reads would
     * misalign the stream and corrupt every later field. Nested objects are read with their own
     * class loaders so their CREATORs can be found, and a null that was written comes back as
     * null.
     */
    protected PkBoard(Parcel parcel) {
        mPkId = parcel.readLong();
        mCountdown = parcel.readInt();
        mSelf = parcel.readParcelable(PkUser.class.getClassLoader());
        mOpponent = parcel.readParcelable(PkUser.class.getClassLoader());
        mSrcRtcConfig = parcel.readParcelable(RtcConfig.class.getClassLoader());
        mDestRtcConfig = parcel.readParcelable(RtcConfig.class.getClassLoader());
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public RtcConfig getDestRtcConfig() {
        return mDestRtcConfig;
    }

    public PkUser getOpponent() {
        return mOpponent;
    }

    public long getPkId() {
        return mPkId;
    }

    public PkResult.Result getResult() {
        return mResult;
    }

    public PkUser getSelf() {
        return mSelf;
    }

    public RtcConfig getSrcRtcConfig() {
        return mSrcRtcConfig;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setDestRtcConfig(RtcConfig rtcConfig) {
        mDestRtcConfig = rtcConfig;
    }

    public void setOpponent(PkUser pkUser) {
        mOpponent = pkUser;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setResult(PkResult.Result result) {
        mResult = result;
    }

    public void setSelf(PkUser pkUser) {
        mSelf = pkUser;
    }

    public void setSrcRtcConfig(RtcConfig rtcConfig) {
        mSrcRtcConfig = rtcConfig;
    }

    /**
     * The order of writes here sets the parcel layout, so change it only together with the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mPkId);
        parcel.writeInt(mCountdown);
        parcel.writeParcelable(mSelf, flags);
        parcel.writeParcelable(mOpponent, flags);
        parcel.writeParcelable(mSrcRtcConfig, flags);
        parcel.writeParcelable(mDestRtcConfig, flags);
    }
}
