// Stand-in for Agora media player's IMediaPlayer (made by RtcEngine.createMediaPlayer).
package io.agora.mediaplayer;

import android.view.View;

public interface IMediaPlayer {
    int open(String url, long startPos);

    int play();

    int stop();

    int setView(View view);

    int registerPlayerObserver(IMediaPlayerObserver observer);

    int unRegisterPlayerObserver(IMediaPlayerObserver observer);
}
