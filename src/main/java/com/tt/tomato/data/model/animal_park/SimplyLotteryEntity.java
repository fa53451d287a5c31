/*
 * One lottery entry with price, gift and category codes, image URL, odds and send count. It is
 * filled by Gson and carried as a Parcelable inside the typed lists of LotteryInfoEntity. The
 * Parcel constructor and writeToParcel handle seven fields in one fixed order.
 */
package com.tt.tomato.data.model.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimplyLotteryEntity implements Parcelable {
    protected SimplyLotteryEntity(Parcel in) {
        // Reads follow writeToParcel exactly: price as a long, then giftCode as an int, then the
        // strings and ints in turn. Reading giftCode as a long would also consume the bytes of the
        // fields after it.
        price = in.readLong();
        giftCode = in.readInt();
        categoryCode = in.readString();
        url = in.readString();
        multiple = in.readInt();
        multipleV2 = in.readString();
        sendCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.price);
        dest.writeInt(this.giftCode);
        dest.writeString(this.categoryCode);
        dest.writeString(this.url);
        dest.writeInt(this.multiple);
        dest.writeString(this.multipleV2);
        dest.writeInt(this.sendCount);
    }

    public static final Creator<SimplyLotteryEntity> CREATOR = new Creator<SimplyLotteryEntity>() {
        @Override
        public SimplyLotteryEntity createFromParcel(Parcel source) {
            return new SimplyLotteryEntity(source);
        }

        @Override
        public SimplyLotteryEntity[] newArray(int size) {
            return new SimplyLotteryEntity[size];
        }
    };

    @SerializedName("price")
    public long price;

    /**
     * Gson fills giftCode and categoryCode from the prefixed keys lotteryGiftCode and
     * lotteryCategoryCode, not from keys named giftCode and categoryCode.
     */
    @SerializedName("lotteryGiftCode")
    public int giftCode;

    @SerializedName("lotteryCategoryCode")
    public String categoryCode;

    @SerializedName("imgUrl")
    public String url;

    @SerializedName("multiple")
    public int multiple;            //轮次赔率


    @SerializedName("multipleV2")
    public String multipleV2;//轮次赔率V2 ，200就是两倍

    @SerializedName("sendCount")
    public int sendCount;


    //以下为自定义参数


    public float times;//轮次赔率
}
