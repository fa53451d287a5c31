/*
 * Lottery results for an animal park round: the base round fields plus two lists of
 * SimplyLotteryEntity, from lotterySimplyInfos and lotteryZuHeInfos. In the Parcel come the base
 * fields, then simplyInfo, then zuheInfo, each written as a typed list.
 */
package com.tt.tomato.data.model.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryInfoEntity extends BaseAnimalParkEntity implements Parcelable {

    @SerializedName("lotterySimplyInfos")
    public List<SimplyLotteryEntity> simplyInfo;
    @SerializedName("lotteryZuHeInfos")
    public List<SimplyLotteryEntity> zuheInfo;


    protected LotteryInfoEntity(Parcel in) {
        super(in);
        // A list written as null by writeTypedList comes back as null, not empty, so either list
        // can be null after unparcelling.
        simplyInfo = in.createTypedArrayList(SimplyLotteryEntity.CREATOR);
        zuheInfo = in.createTypedArrayList(SimplyLotteryEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.simplyInfo);
        dest.writeTypedList(this.zuheInfo);
    }

    public static final Creator<LotteryInfoEntity> CREATOR = new Creator<LotteryInfoEntity>() {
        @Override
        public LotteryInfoEntity createFromParcel(Parcel source) {
            return new LotteryInfoEntity(source);
        }

        @Override
        public LotteryInfoEntity[] newArray(int size) {
            return new LotteryInfoEntity[size];
        }
    };
}
