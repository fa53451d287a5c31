/*
 * Describes an action on a seat. The Operate and user ID are fixed by the constructor, while the
 * seat index and visibility can be changed afterwards through setters.
 */
package com.tt.tomato.event;

public class SeatOperationEvent {

    private long userId;

    /**
     * Stays -1 unless setSeatIndex is called.
     */
    private int seatIndex = -1;

    /**
     * Starts as true until setVisible changes it.
     */
    private boolean visible = true;

    private boolean enabled = true;
    private Operate operate;

    /**
     * The Long userId is unboxed into a primitive field, so a null argument throws
     * NullPointerException.
     */
    public SeatOperationEvent(Operate operate, Long userId) {
        this.operate = operate;
        this.userId = userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public long getUserId() {
        return userId;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setSeatIndex(int index) {
        this.seatIndex = index;
    }

    public boolean getVisible() {
        return visible;
    }

    public enum Operate {
        Mute, UnMute, ToVideo, ToAudio, MicOn, MicOff, VideoChange, Mirror, VideoView, SITDOWN, STANDUP, SEATCHANGE, LIVE_FRAGMENT_STANDUP, Dialog_SITDOWN, JOIN, JOIN_CANCEL, JOIN_ACCEPT, JOIN_REJECT, JOIN_GAME, AUDIO_SITDOWN, AUDIO_STANDUP
    }
}
