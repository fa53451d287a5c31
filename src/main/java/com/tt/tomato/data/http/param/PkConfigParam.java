/*
 * Request body holding two independent boolean settings, which Gson writes as "inviteOff" and
 * "matchOff"; both are set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PkConfigParam {

    @SerializedName("inviteOff")
    private boolean mInviteOff;
    @SerializedName("matchOff")
    private boolean mMatchOff;

    public PkConfigParam(boolean inviteOff, boolean matchOff) {
        mInviteOff = inviteOff;
        mMatchOff = matchOff;
    }
}
