/*
 * Common round fields for the animal park types: the MVP, odds, status, round number, codes and
 * help link, filled by Gson from JSON. It sets the Parcel layout that AnimalParkEntity,
 * AnimalParkRoundInfoEntity and LotteryInfoEntity build on. Each of them calls super.writeToParcel
 * first and super(in) first, then appends its own fields. The status travels as its ordinal, with
 * -1 for null.
 */
package com.tt.tomato.data.model.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.im.animal_park.AnimalParkMvp;

public class BaseAnimalParkEntity implements Parcelable {
    @SerializedName("rewardUserMvp")
    public AnimalParkMvp rewardUserMvp;
    @SerializedName("multiple")
    public int multiple;             //轮次赔率
    @SerializedName("multipleV2")
    public String multipleV2;             //轮次赔率V2 200 就是 2倍
    @SerializedName("status")
    public Status status;
    @SerializedName("roundNum")
    public int roundNum; //轮次编号
    @SerializedName("version")
    public String version;
    @SerializedName("dateStr")
    public String dateStr;
    @SerializedName("interruptDesc")
    public String interruptDesc;//中断描述
    @SerializedName("categoryCode")
    public String categoryCode;
    @SerializedName("giftCode")
    public int giftCode;
    @SerializedName("rewardUrl")
    public String rewardUrl;//用于帮助中心广告连接,也为从轮次内部跳到帮助中心加锚点


    protected BaseAnimalParkEntity(Parcel in) {
        // Passes AnimalParkMvp's class loader so the nested Parcelable can be found when it is
        // read back.
        rewardUserMvp = in.readParcelable(AnimalParkMvp.class.getClassLoader());
        version = in.readString();
        dateStr = in.readString();
        roundNum = in.readInt();
        interruptDesc = in.readString();
        categoryCode = in.readString();
        giftCode = in.readInt();
        rewardUrl = in.readString();
        // Fields are read in write order, not declaration order. multiple and multipleV2 come
        // after rewardUrl here, just as in writeToParcel.
        multiple = in.readInt();
        multipleV2 = in.readString();
        int tmpStatus = in.readInt();
        // -1 means null. Any other value indexes Status.values(), so a stored 2 gives
        // SETTLE_FINISH.
        status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rewardUserMvp, flags);
        dest.writeString(this.version);
        dest.writeString(this.dateStr);
        dest.writeInt(this.roundNum);
        dest.writeString(this.interruptDesc);
        dest.writeString(this.categoryCode);
        dest.writeInt(this.giftCode);
        dest.writeString(this.rewardUrl);
        dest.writeInt(this.multiple);
        dest.writeString(this.multipleV2);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }


    public static final Creator<BaseAnimalParkEntity> CREATOR = new Creator<BaseAnimalParkEntity>() {
        @Override
        public BaseAnimalParkEntity createFromParcel(Parcel source) {
            return new BaseAnimalParkEntity(source);
        }

        @Override
        public BaseAnimalParkEntity[] newArray(int size) {
            return new BaseAnimalParkEntity[size];
        }
    };

    /**
     * Reordering or inserting constants changes the ordinals written to parcels. A parcel written
     * under one order would then read back as a different status.
     */
    public enum Status {
        GIFT, // 送礼时间
        SETTLE, // 结算中
        SETTLE_FINISH, // 结算完成
        INTERRUPT // 中断
    }
}
