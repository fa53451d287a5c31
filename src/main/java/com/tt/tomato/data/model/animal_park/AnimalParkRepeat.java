/*
 * Pairs a list of GiftInfo entries from giftInfos with a balance from balance.
 */
package com.tt.tomato.data.model.animal_park;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnimalParkRepeat {
    @SerializedName("giftInfos")
    public List<GiftInfo> giftInfos;
    @SerializedName("balance")
    public long balance;
}
