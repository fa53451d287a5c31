/*
 * Stores a room ID and a background string, both given to the constructor.
 */
package com.tt.tomato.event;

public class RoomBgChangeEvent {

    private long roomId;

    private String background;

    public RoomBgChangeEvent(long roomId, String background) {
        this.roomId = roomId;
        this.background = background;
    }


}
