/*
 * Groups a relation, user, detail and privacy object as one Gson-mapped response under the keys
 * relation, user, detail and privacy. It is not Parcelable, so it cannot be put into an Intent or
 * Bundle as it is. Any field missing from the JSON stays null.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class UserFull {
    @SerializedName("relation")
    private Relation mRelation;

    @SerializedName("user")
    private UserBase mUser;

    @SerializedName("detail")
    private UserDetail mUserDetail;

    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setUser(UserBase mUser) {
        this.mUser = mUser;
    }

    public void setUserDetail(UserDetail mUserDetail) {
        this.mUserDetail = mUserDetail;
    }

    public void setUserPrivacy(UserPrivacy mUserPrivacy) {
        this.mUserPrivacy = mUserPrivacy;
    }
}
