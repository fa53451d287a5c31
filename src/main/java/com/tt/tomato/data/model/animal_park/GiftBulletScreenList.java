/*
 * One reward entry holding a user name, the head and headBox strings, and a reward amount, all
 * filled by Gson.
 */
package com.tt.tomato.data.model.animal_park;

import com.google.gson.annotations.SerializedName;

public class GiftBulletScreenList {
    @SerializedName("head")
    public String head;
    @SerializedName("headBox")
    public String headBox;
    @SerializedName("userName")
    public String userName;
    @SerializedName("reward")
    public long reward;
}
