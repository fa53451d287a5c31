/*
 * Gson-mapped red packet notice: a packet id with the user name and avatar URL shown with it.
 */
package com.tt.tomato.data.im.payload.action;

import com.google.gson.annotations.SerializedName;

public class RedPackNotice {

    @SerializedName("headUrl")
    private String headUrl;
    /**
     * Boxed Long, so a missing "rpId" key leaves it null, and unboxing it without a check throws.
     */
    @SerializedName("rpId")
    private Long rpId;
    @SerializedName("userName")
    private String userName;

    public String getHeadUrl() { return headUrl; }

    public Long getRpId() { return rpId; }

    public String getUserName() { return userName; }

    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }

    public void setRpId(Long rpId) { this.rpId = rpId; }

    public void setUserName(String userName) { this.userName = userName; }
}
