/*
 * Describes the result of an update check, all filled by Gson from their JSON keys: whether an
 * update exists, whether it is forced, the download address, the tip text and the newest build
 * number. The class is also Parcelable. writeToParcel and the Parcel constructor handle the five
 * fields in the same fixed order, and that order is the only thing keeping the two sides in step.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionInfo implements Parcelable {
    /**
     * 新包的下载地址
     */
    @SerializedName("downloadUrl")
    private String  mDownloadUrl;
    /**
     * 是否强制更新
     */
    @SerializedName("force")
    private boolean mForce;
    /**
     * 是否需要更新
     */
    @SerializedName("update")
    private boolean mUpdate;
    /**
     * 更新文案
     */
    @SerializedName("updateTips")
    private String  mUpdateTips;

    /**
     * 新包对应的版本号。
     */
    @SerializedName("newestBuild")
    private int     mNewestBuild;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getNewestBuild() {
        return mNewestBuild;
    }

    public String getUpdateTips() {
        return mUpdateTips;
    }

    public boolean isForce() {
        return mForce;
    }

    public boolean isUpdate() {
        return mUpdate;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public void setForce(boolean mForce) {
        this.mForce = mForce;
    }

    public void setNewestBuild(int mNewestBuild) {
        this.mNewestBuild = mNewestBuild;
    }

    public void setUpdate(boolean mUpdate) {
        this.mUpdate = mUpdate;
    }

    public void setUpdateTips(String mUpdateTips) {
        this.mUpdateTips = mUpdateTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDownloadUrl);
        // Each flag is written as one byte, 1 for true and 0 for false, and the constructor reads
        // it back as a byte.
        dest.writeByte(this.mForce ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUpdateTips);
        // The order on this side must match the constructor exactly. Writing mNewestBuild earlier
        // would shift every later read, so each following field would be read from the wrong
        // bytes.
        dest.writeInt(this.mNewestBuild);
    }

    public VersionInfo() {
    }

    protected VersionInfo(Parcel in) {
        this.mDownloadUrl = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives true and a written 0 gives false.
        this.mForce = in.readByte() != 0;
        this.mUpdate = in.readByte() != 0;
        this.mUpdateTips = in.readString();
        this.mNewestBuild = in.readInt();
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
