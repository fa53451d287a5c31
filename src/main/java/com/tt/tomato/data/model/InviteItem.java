/*
 * Carries one entry read by Gson from JSON: a live, a relation and a user under the keys live,
 * relation and user.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class InviteItem {

    @SerializedName("live")
    private Live mLive;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUser;

    /**
     * Local flag that stays false until setInvite is called; it has no annotation, so Gson would
     * map it under the key isInvite.
     */
    private boolean isInvite =false;

    public Live getLive() {
        return mLive;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }
}
