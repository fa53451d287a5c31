/*
 * Pairs a change Type with the affected user ID; both are set in the constructor and are only read
 * afterwards.
 */
package com.tt.tomato.event;

public class AdminChangedEvent {

    private Type type;
    private int userId;

    public AdminChangedEvent(Type type, int userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public Type getType() {
        return type;
    }


    /**
     * The four kinds of change this event can report.
     */
    public static enum Type {
        Audience, Guest, Admin, Join
    }
}
