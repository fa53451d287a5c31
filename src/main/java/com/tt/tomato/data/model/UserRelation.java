/*
 * Pairs a Relation with a UserBase, both filled by Gson from the keys relation and user, plus an
 * invite flag that can be changed afterwards through setInvite.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class UserRelation {


    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase    mUser;

    /**
     * Starts false on a new instance and changes only through setInvite.
     */
    private boolean isInvite =false;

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

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setUser(UserBase mUser) {
        this.mUser = mUser;
    }
}
