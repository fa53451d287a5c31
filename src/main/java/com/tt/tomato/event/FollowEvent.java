/*
 * Reports a user ID together with a followed flag; both are set in the constructor and are read
 * only through getters.
 */
package com.tt.tomato.event;

public class FollowEvent {
    public FollowEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    private long userId;


    private boolean followed;

    public boolean getFollowed(){
        return followed;
    }



    public long getUserId() {
        return userId;
    }
}
