/*
 * Groups a user's live, relation and base profile objects from JSON, and derives one id from them.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveUser {
    @SerializedName("live")
    private Live mLive;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUser;

    public Live getLive() {
        return mLive;
    }

    /**
     * Returns the live room id when a live object exists and inRoom() is true; otherwise it falls
     * back to the user's uid, so mUser must be set in that case.
     */
    public long getRealUid() {
        if (getLive() != null && getLive().inRoom()) {
            return getLive().getRoomId();
        }
        return getUser().getUid();
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setLive(Live mLive) {
        this.mLive = mLive;
    }

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setUser(UserBase mUser) {
        this.mUser = mUser;
    }
}
