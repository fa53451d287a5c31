/*
 * Holds an applied flag and a URL string, both set in the constructor; getUrl returns the URL.
 */
package com.tt.tomato.event;

public class RoomBgEvent {

    private boolean applied;

    private String url;

    public RoomBgEvent(boolean applied, String url) {
        this.applied = applied;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
