/*
 * Wraps a single GuestLiveUser read from the JSON "head" object; the user is null when that key is
 * absent.
 */
package com.tt.tomato.data.im.payload.guestlive;

import com.google.gson.annotations.SerializedName;

public class GuestLiveHello {

    @SerializedName("head")
    private GuestLiveUser mUser;

    public GuestLiveUser getUser() {
        return mUser;
    }

    public void setUser(GuestLiveUser mUser) {
        this.mUser = mUser;
    }

}
