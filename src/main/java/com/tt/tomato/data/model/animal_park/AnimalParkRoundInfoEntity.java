/*
 * Round timing for the animal park: the base round fields plus remaining time, a gift list and
 * three time points, filled by Gson from JSON. Parcelling writes the base fields and then exactly
 * four longs. The Parcel constructor reads them back in that same order.
 */
package com.tt.tomato.data.model.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动物乐园相关的整体数据
 *
 */
public class AnimalParkRoundInfoEntity extends BaseAnimalParkEntity implements Parcelable {
    @SerializedName("remainingTime")
    public long remainingTime;
    @SerializedName("giftInfos")
    public List<GiftInfo> gifts;


    @SerializedName("currentRoundStartTime")
    public long currentRoundStartTime;//本轮开始时间
    @SerializedName("currentPeriodEndTime")
    public long currentPeriodEndTime;//本轮结束时间
    @SerializedName("giftPeriodEndTime")
    public long giftPeriodEndTime;//送礼时间结束时间


    protected AnimalParkRoundInfoEntity(Parcel in) {
        // This must run before the longs, because super.writeToParcel puts the base fields at the
        // start of the parcel.
        super(in);
        remainingTime = in.readLong();
        currentRoundStartTime = in.readLong();
        currentPeriodEndTime = in.readLong();
        giftPeriodEndTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // All four values are longs, so swapping two of them would not fail. Their values would
        // simply end up swapped after reading.
        dest.writeLong(this.remainingTime);
        dest.writeLong(this.currentRoundStartTime);
        dest.writeLong(this.currentPeriodEndTime);
        dest.writeLong(this.giftPeriodEndTime);
    }


    public static final Creator<AnimalParkRoundInfoEntity> CREATOR = new Creator<AnimalParkRoundInfoEntity>() {
        @Override
        public AnimalParkRoundInfoEntity createFromParcel(Parcel source) {
            return new AnimalParkRoundInfoEntity(source);
        }

        @Override
        public AnimalParkRoundInfoEntity[] newArray(int size) {
            return new AnimalParkRoundInfoEntity[size];
        }
    };
}
