/*
 * Wraps an Agora IMediaPlayer that plays one live stream and retries it when it fails. open
 * records the url, registers this object as the player's observer and opens the stream. The
 * OPEN_COMPLETED state callback then calls play. Each of the listed failure reasons publishes
 * PLAY_FAIL and, while retryCount is at most 10, schedules a PlayerHandler message three seconds
 * later that stops and reopens the same url. Each command calls the media player directly when
 * workerThread is null; otherwise it posts the call to workerThread as a task. The first displayed
 * frame resets retryCount and publishes PLAY_SUCCESS, and stop cancels pending retries and clears
 * url.
 */
package com.tt.tomato.rte.player;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tt.tomato.event.VideoRenderingStartEvent;
import com.tt.tomato.rte.base.WorkerThread;
import com.tt.tomato.rte.state.PlayerState;
import com.tt.tomato.rte.state.PlayerStateLiveData;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.WeakHandler;

import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;
import io.agora.mediaplayer.data.CacheStatistics;
import io.agora.mediaplayer.data.PlayerPlaybackStats;
import io.agora.mediaplayer.data.PlayerUpdatedInfo;
import io.agora.mediaplayer.data.SrcInfo;

import java.util.Locale;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class Player implements IMediaPlayerObserver {

    /**
     * Forwards every message it receives to retry on the wrapped Player. Only message code 1 is
     * sent, by onPlayerStateChanged, and only code 1 is removed, by stop.
     */
    private static class PlayerHandler extends WeakHandler<Player> {

        protected PlayerHandler() {
            super(null);
        }

        private PlayerHandler(Player player) {
            super(player);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull Player wrap) {
            wrap.retry();
        }
    }

    //IMediaPlayer
    private IMediaPlayer mediaPlayer;

    /**
     * When this is null, every player call runs on the caller's thread. Otherwise each call is
     * posted to it as a task.
     */
    private WorkerThread workerThread;

    /**
     * Holds the last view passed to setView, so that a repeated call with the same view can be
     * skipped.
     */
    private View view;

    /**
     * Holds the address last opened. open compares it through isSameUrl, and retry reopens it. It
     * is null after stop.
     */
    private String url;

    /**
     * Counts the retries since the last first frame or stop. A new retry is scheduled only while
     * this is 10 or less.
     */
    private int retryCount;

    private PlayerHandler handler = new PlayerHandler(this);

    /**
     * Set on the first displayed frame and cleared by stop.
     */
    private boolean firstFrameShown;

    /**
     * Each line is tagged with the class name and this instance's hash code, so lines from
     * different Player instances can be told apart.
     */
    private void log(String log) {
        LogUtil.logWarning("AgoraMediaPlayer", String.format(Locale.ENGLISH, "[%s-%d] -> %s", getClass().getSimpleName(), this.hashCode(), log));
    }

    /**
     * Worker-thread form of setView. It logs the integer result with the view's class and hash, or
     * with "null" when the view is cleared.
     */
    private void setViewInternal(View view) {
        int result = mediaPlayer.setView(view);
        if (view ==null){
            log(String.format(Locale.ENGLISH,"setView(%d): null",result));
        } else {
            log(String.format(Locale.ENGLISH, "setView(%d): [%s-%d]", result, view.getClass().getSimpleName(), view.hashCode()));
        }
    }

    private void playInternal() {
        int result = mediaPlayer.play();
        log(String.format(Locale.ENGLISH,"play(%d)",result));
    }

    /**
     * Runs as a posted task, so url is cleared only when the worker reaches this task, not when
     * stop returns.
     */
    private void stopInternal() {
        int reuslt = mediaPlayer.stop();
        log(String.format(Locale.ENGLISH,"stop(%d)",reuslt));
        // Clearing url lets a later open with the same address go ahead instead of being skipped
        // by isSameUrl.
        url=null;
    }

    /**
     * The log prints this.url, which open set to the same address before posting. The two differ
     * only if another open or stop changed this.url before this task ran.
     */
    private void openInternal(String url) {
        int result = mediaPlayer.open(url,0);
        log(String.format(Locale.ENGLISH,"open(%d): %s",result,this.url));
    }

    private void registerObserverInternal(IMediaPlayerObserver observer) {
        int result = mediaPlayer.registerPlayerObserver(observer);
        log(String.format(
                Locale.ENGLISH,
                "registerPlayerObserver(%d): [%s-%d]",
                result,
                observer.getClass().getSimpleName(),
                observer.hashCode()
        ));
    }

    private void unregisterObserverInternal(IMediaPlayerObserver observer) {
        int result = mediaPlayer.unRegisterPlayerObserver(observer);
        log(String.format(
                Locale.ENGLISH,
                "unregisterPlayerObserver(%d): [%s-%d]",
                result,
                observer.getClass().getSimpleName(),
                observer.hashCode()
        ));
    }

    /**
     * Reopens the same url. retryCount rises on each attempt and drops back to 0 only on the first
     * displayed frame or on stop.
     */
    private void retry() {
        log ("retry: "+url+"");
        // The counter rises when the delayed message fires. Failures seen at counts 0 through 10
        // each schedule one retry, so a stream that keeps failing is retried at most 11 times in a
        // row.
        retryCount++;

        // url is not cleared here, unlike in stopInternal, so the same address is opened again
        // after the stop.
        if (workerThread==null){
            int result = mediaPlayer.stop();
            log(String.format(Locale.ENGLISH,"stop(%d)",result));
            result = mediaPlayer.open(url,0);
            log(String.format(Locale.ENGLISH,"open(%d): %s",result,url));
        } else {
            // Stop and open are posted as one task, so they run back to back on the worker with no
            // other queued task between them.
            workerThread.postTask(() -> stopAndReopen());
        }
    }

    private void stopAndReopen() {
        int result = mediaPlayer.stop();
        log(String.format(Locale.ENGLISH,"stop(%d)",result));
        result = mediaPlayer.open(url,0);
        log(String.format(Locale.ENGLISH,"open(%d): %s",result,url));
    }

    private String normalizeUrl(String url) {
        boolean rtmpLive = false;
        if (url.startsWith("rtmp")){
            rtmpLive =true;
            url = url.replaceAll("^rtmp","http");
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl!=null){
            if (rtmpLive){
                url = "rtmp"+httpUrl.host()+httpUrl.encodedPath();
            } else {
                url = httpUrl.scheme()+httpUrl.host()+httpUrl.encodedPath();
            }
        }
        return url;
    }

    /**
     * Returns false whenever currentUrl is null or empty, so open with no current url always goes
     * ahead. newUrl must be non-null because normalizeUrl calls startsWith on it.
     */
    private boolean isSameUrl(String currentUrl, String newUrl) {
        if (TextUtils.isEmpty(currentUrl)){
            return false;
        }
        currentUrl = normalizeUrl(currentUrl);
        newUrl = normalizeUrl(newUrl);
        return TextUtils.equals(currentUrl,newUrl);
    }

    @Override
    public void onPlayerSrcInfoChanged(SrcInfo from, SrcInfo to) {

    }

    @Override
    public void onPlayerInfoUpdated(PlayerUpdatedInfo info) {

    }

    @Override
    public void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data) {

    }

    @Override
    public void onPlayBufferUpdated(long value) {

    }

    @Override
    public void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent event) {

    }

    @Override
    public void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerReason error) {
        log(String.format("onPlayerStateChanged, state: %s, error: %s",state.name(),error.name()));
        // Playback starts only once the player reports that the open completed, so open itself
        // never calls play.
        if (state==Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED){
            play();
        }

        // Only these seven reasons count as failures. Any other reason leaves the published state
        // and the retry schedule as they are.
        if (error==Constants.MediaPlayerReason.PLAYER_REASON_INTERNAL
        ||error==Constants.MediaPlayerReason.PLAYER_REASON_INVALID_STATE
        ||error ==Constants.MediaPlayerReason.PLAYER_REASON_INVALID_MEDIA_SOURCE
        ||error ==Constants.MediaPlayerReason.PLAYER_REASON_URL_NOT_FOUND
        ||error ==Constants.MediaPlayerReason.PLAYER_REASON_INVALID_CONNECTION_STATE
        ||error ==Constants.MediaPlayerReason.PLAYER_REASON_INTERRUPTED
        ||error ==Constants.MediaPlayerReason.PLAYER_REASON_UNKNOWN){
            PlayerStateLiveData.getInstance().setState(PlayerState.PLAY_FAIL);

            // Earlier pending messages are not removed first, so two failures within three seconds
            // queue two retries.
            if (retryCount<=10){
                handler.sendEmptyMessageDelayed(1,3000);
            }
        }
    }

    @Override
    public void onPositionChanged(long positionMs, long timestampMs) {

    }

    @Override
    public void onPlayerEvent(Constants.MediaPlayerEvent event, long elapsedTime, String message) {
        log("onPlayEvent: "+event.name());
        if (event==Constants.MediaPlayerEvent.PLAYER_EVENT_FIRST_DISPLAYED){
            // Resetting the counter here gives a later failure a fresh run of up to 11 retries.
            retryCount=0;
            firstFrameShown=true;
            PlayerStateLiveData.getInstance().setState(PlayerState.PLAY_SUCCESS);

            // The event is posted sticky, so a subscriber that registers after this moment still
            // receives the latest one.
            EventBus.getDefault().postSticky(new VideoRenderingStartEvent());
        }

    }

    @Override
    public void onAgoraCDNTokenWillExpire() {

    }

    @Override
    public void onPlayerPlaybackStats(PlayerPlaybackStats stats) {

    }

    @Override
    public void onAudioVolumeIndication(int volume) {

    }

    @Override
    public void onPlayerCacheStats(CacheStatistics cacheStatistics) {

    }

    public void setView(View view) {
        // 同一视图不重复设置
        if (this.view==view){
            if (view!=null){
                log(String.format(Locale.ENGLISH,"setView: view[%s-%d] exists",view.getClass().getSimpleName(),view.hashCode()));
            }
            return;
        }
        // view is recorded before the call is posted, so a second call with the same view is
        // skipped even if the worker has not yet run the first.
        this.view=view;

        if (workerThread==null){
            int result = mediaPlayer.setView(view);
            if (view == null) {
                log(String.format(Locale.ENGLISH, "setView(%d): null", result));
            } else {
                log(String.format(Locale.ENGLISH, "setView(%d): [%s-%d]", result, view.getClass().getSimpleName(), view.hashCode()));
            }
        }else {
            workerThread.postTask(() -> setViewInternal(view));
        }
    }

    /**
     * onPlayerStateChanged calls this once the open completes, and outside callers may call it
     * too.
     */
    public void play() {
        if (workerThread==null){
            int result = mediaPlayer.play();
            log(String.format(Locale.ENGLISH,"play(%d)",result));
        }else {
            workerThread.postTask(() -> playInternal());
        }
    }

    public void open(String url) {
        // Empty URLs are ignored, as are URLs equal after normalizeUrl to the current one. The
        // observer is registered before each open so that the completion callback reaches play.
        if (TextUtils.isEmpty(url)||isSameUrl(this.url,url)){
            return;
        }
        // this.url is updated at once, before any posted open runs, so the next isSameUrl check
        // compares against the latest requested address.
        this.url=url;
        registerObserver(this);
        if (workerThread==null){
            int result = mediaPlayer.open(url,0);
            log(String.format(Locale.ENGLISH,"open(%d): %s",result,this.url));
        } else {
            workerThread.postTask(() -> openInternal(url));
        }
    }

    public void stop() {
        // Resetting the count and removing pending code-1 messages stops an already scheduled
        // retry from reopening the stream after stop.
        retryCount=0;
        handler.removeMessages(1);
        firstFrameShown=false;
        // Unregistering is queued before the stop call, so on the worker too the observer is
        // removed before the player is stopped.
        unregisterObserver(this);
        if (workerThread==null){
            int result = mediaPlayer.stop();
            log(String.format(Locale.ENGLISH,"stop(%d)",result));
            url=null;
        } else {
            workerThread.postTask(() -> stopInternal());
        }
        // PLAY_SUCCESS is published once the player is stopped, so a PLAY_FAIL left by earlier
        // failures no longer shows.
        PlayerStateLiveData.getInstance().setState(PlayerState.PLAY_SUCCESS);
    }

    /**
     * A null observer is ignored. Otherwise the call goes straight to the player or is posted,
     * like the other commands.
     */
    public void registerObserver(IMediaPlayerObserver observer) {
        if (observer==null){
            return;
        }
        if (workerThread == null) {
            int result = mediaPlayer.registerPlayerObserver(observer);

            log(String.format(
                    Locale.ENGLISH,
                    "registerPlayerObserver(%d): [%s-%d]",
                    result,
                    observer.getClass().getSimpleName(),
                    observer.hashCode()
            ));
        }else{
            workerThread.postTask(() -> registerObserverInternal(observer));
        }
    }

    /**
     * A null observer is ignored, the same as in registerObserver.
     */
    public void unregisterObserver(IMediaPlayerObserver observer) {
        if (observer==null){
            return;
        }
        if (workerThread==null){
            int result = mediaPlayer.unRegisterPlayerObserver(observer);
            log(String.format(
                    Locale.ENGLISH,
                    "unregisterPlayerObserver(%d): [%s-%d]",
                    result,
                    observer.getClass().getSimpleName(),
                    observer.hashCode()
            ));
        }else {
            workerThread.postTask(() -> unregisterObserverInternal(observer));
            return;
        }
    }

}
