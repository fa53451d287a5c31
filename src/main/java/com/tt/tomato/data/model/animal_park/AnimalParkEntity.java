/*
 * Round state for the animal park, made of the shared fields from BaseAnimalParkEntity plus pool,
 * three timestamps and a list of gift codes. It is built by Gson from JSON or rebuilt from a
 * Parcel. In the Parcel the base fields come first and this class's five follow. toLog turns a
 * round into one readable log line.
 */
package com.tt.tomato.data.model.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.util.DateUtil;

import java.util.List;

public class AnimalParkEntity extends BaseAnimalParkEntity implements Parcelable {
    @SerializedName("pool")
    public long pool;
    /**
     * 当前礼物结束时间
     */
    @SerializedName("endTime")
    public long endTime;
    /**
     * 当前轮次结算时间
     */
    @SerializedName("sendTime")
    public long sendTime;
    /**
     * 当前轮次开始时间
     */
    @SerializedName("startTime")
    public long startTime;
    /**
     * 当前轮次存在的礼物
     */
    @SerializedName("gifts")
    public List<String> gifts;


    protected AnimalParkEntity(Parcel in) {
        // super.writeToParcel writes the base fields first, so they must be read before the longs.
        super(in);
        pool = in.readLong();
        endTime = in.readLong();
        sendTime = in.readLong();
        startTime = in.readLong();
        // Returns null when a null list was written, so gifts can be null after unparcelling.
        gifts = in.createStringArrayList();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public String toLog() {
        // A null status prints as the text null through string concatenation. The trailing blank
        // line keeps successive rounds apart in the log.
        return DateUtil.formatMillis(sendTime, "yyyy-MM-dd HH:mm:ss.SSSS") + "  " + status + "    round=" + roundNum + "  \n\n";

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeLong(this.pool);
        dest.writeLong(this.endTime);
        dest.writeLong(this.sendTime);
        dest.writeLong(this.startTime);
        dest.writeStringList(this.gifts);
    }

    public static final Creator<AnimalParkEntity> CREATOR = new Creator<AnimalParkEntity>() {
        @Override
        public AnimalParkEntity createFromParcel(Parcel source) {
            return new AnimalParkEntity(source);
        }

        @Override
        public AnimalParkEntity[] newArray(int size) {
            return new AnimalParkEntity[size];
        }
    };
}
