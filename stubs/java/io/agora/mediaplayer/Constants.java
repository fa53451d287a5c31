// Stand-in for Agora media player's Constants: the states, reasons and events the app reads.
package io.agora.mediaplayer;

public class Constants {
    /**
     * Only some states are listed here; the real enum also has others, such as
     * PLAYER_STATE_PAUSED.
     */
    public enum MediaPlayerState {
        PLAYER_STATE_IDLE,
        PLAYER_STATE_OPENING,
        PLAYER_STATE_OPEN_COMPLETED,
        PLAYER_STATE_PLAYING,
        PLAYER_STATE_STOPPED,
        PLAYER_STATE_FAILED
    }

    public enum MediaPlayerReason {
        PLAYER_REASON_NONE,
        PLAYER_REASON_INVALID_ARGUMENTS,
        PLAYER_REASON_INTERNAL,
        PLAYER_REASON_INVALID_MEDIA_SOURCE,
        PLAYER_REASON_INVALID_STATE,
        PLAYER_REASON_URL_NOT_FOUND,
        PLAYER_REASON_INVALID_CONNECTION_STATE,
        PLAYER_REASON_INTERRUPTED,
        PLAYER_REASON_UNKNOWN
    }

    public enum MediaPlayerEvent {
        PLAYER_EVENT_FIRST_DISPLAYED
    }

    public enum MediaPlayerMetadataType {
        PLAYER_METADATA_TYPE_SEI
    }

    public enum MediaPlayerPreloadEvent {
        PLAYER_PRELOAD_EVENT_COMPLETE
    }
}
