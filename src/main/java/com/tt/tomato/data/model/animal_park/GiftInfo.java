/*
 * A gift entry for the animal park, filled by Gson. loopId and lastComboTime carry no
 * SerializedName, so they map only to JSON keys spelled exactly like the fields.
 */
package com.tt.tomato.data.model.animal_park;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class GiftInfo {

    @SerializedName("sendCount")
    public int sendCount;//发送礼物的次数,仅点击时传描述送出的个数
    @SerializedName("categoryCode")
    public String categoryCode;
    @SerializedName("giftCode")
    public long giftCode;
    @SerializedName("amount")
    public long amount;
    @SerializedName("price")
    public long price; //礼物面值
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("multiple")
    public int multiple;


    @SerializedName("multipleV2")
    public String multipleV2;//200


    @SerializedName("index")
    public int index;//位置信息
    public Long loopId; //礼物id
    public long lastComboTime; //上一次点击时间

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two gifts are equal when their giftCode matches, whatever their counts, prices or index.
        // Lookups such as List.contains or indexOf therefore find a gift by its code alone.
        return obj instanceof GiftInfo && ((GiftInfo) obj).giftCode == giftCode;
    }
}
