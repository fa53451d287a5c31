/*
 * Pairs a list of reward entries from the JSON key rewardInfos with a balance.
 */
package com.tt.tomato.data.model.animal_park;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftBulletScreen {
    @SerializedName("rewardInfos")
    public List<GiftBulletScreenList> list;
    @SerializedName("balance")
    public long balance;
}
