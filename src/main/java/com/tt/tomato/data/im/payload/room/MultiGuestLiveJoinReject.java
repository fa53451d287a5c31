/*
 * Gson message wrapping the UserBase found under the JSON key head; getHead returns null if the
 * key is missing.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.UserBase;

public class MultiGuestLiveJoinReject {

    @SerializedName("head")
    private UserBase head;

    public UserBase getHead() {
        return head;
    }

    public void setHead(UserBase head) {
        this.head = head;
    }
}
