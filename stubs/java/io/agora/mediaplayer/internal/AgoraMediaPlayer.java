// Stand-in for Agora's media player (no decoding here): opening a URL completes, playing reports the first frame once a view is set; observers hear it on the main thread.
package io.agora.mediaplayer.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.mediaplayer.Constants.MediaPlayerEvent;
import io.agora.mediaplayer.Constants.MediaPlayerReason;
import io.agora.mediaplayer.Constants.MediaPlayerState;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;

public class AgoraMediaPlayer implements IMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IMediaPlayerObserver> observers = new CopyOnWriteArrayList<>();
    private String url;
    private View view;

    private void setState(MediaPlayerState state, MediaPlayerReason reason) {
        mainHandler.post(() -> {
            for (IMediaPlayerObserver observer : observers) {
                observer.onPlayerStateChanged(state, reason);
            }
        });
    }

    @Override
    public int open(String url, long startPos) {
        if (url == null || url.isEmpty()) {
            setState(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerReason.PLAYER_REASON_INVALID_ARGUMENTS);
            return -2;
        }
        // Any non-empty URL completes the open without reaching it, and startPos is ignored; the
        // real player loads the media first and can fail, for example with URL not found.
        this.url = url;
        setState(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerReason.PLAYER_REASON_NONE);
        setState(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerReason.PLAYER_REASON_NONE);
        return 0;
    }

    @Override
    public int play() {
        if (url == null) {
            return -1;
        }
        setState(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerReason.PLAYER_REASON_NONE);
        if (view != null) {
            mainHandler.post(() -> {
                for (IMediaPlayerObserver observer : observers) {
                    observer.onPlayerEvent(MediaPlayerEvent.PLAYER_EVENT_FIRST_DISPLAYED, 0, "");
                }
            });
        }
        return 0;
    }

    @Override
    public int stop() {
        url = null;
        setState(MediaPlayerState.PLAYER_STATE_STOPPED, MediaPlayerReason.PLAYER_REASON_NONE);
        return 0;
    }

    @Override
    public int setView(View view) {
        this.view = view;
        return 0;
    }

    @Override
    public int registerPlayerObserver(IMediaPlayerObserver observer) {
        observers.add(observer);
        return 0;
    }

    @Override
    public int unRegisterPlayerObserver(IMediaPlayerObserver observer) {
        observers.remove(observer);
        return 0;
    }
}
