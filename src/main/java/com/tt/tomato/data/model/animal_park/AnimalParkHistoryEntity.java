package com.tt.tomato.data.model.animal_park;

import com.google.gson.annotations.SerializedName;

/**
 * One past round of the animal park: when, which round, the winning image, its multiple and the
 * diamonds involved.
 */
public class AnimalParkHistoryEntity {
    @SerializedName("dateStr")
    public String dateStr;
    @SerializedName("roundNum")
    public int roundNum;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("multiple")
    public int multiple;
    @SerializedName("multipleV2")
    public String multipleV2;
    @SerializedName("amount")
    public long amount;
}
