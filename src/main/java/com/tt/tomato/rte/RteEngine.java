/*
 * Keeps one process-wide wrapper around an Agora RtcEngine and a loop that pushes a still image as
 * video. Almost every public method forwards to the engine only after checking that initEngine
 * created it, so calls made before that, or after a failed create, do nothing. The image loop
 * needs a set order: initYuv loads the image, setFrameListener builds the push task from it, and
 * startPushImageLoop starts a handler on a dedicated thread that posts the task every
 * frameIntervalMs. Some engine settings are mirrored in fields (encoder config, mute flags, RTMP
 * URL) so later calls such as toggleMirrorMode and stopRtmpStream can reuse them. resetEngine and
 * resetAndLeave undo these in a fixed order.
 */
package com.tt.tomato.rte;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.tt.tomato.rte.fu.VideoConsumer;
import com.tt.tomato.rte.pushimage.PushImageTask;
import com.tt.tomato.rte.pushimage.YUV;
import com.tt.tomato.rte.pushimage.YUVCallable;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.WeakHandler;

import io.agora.base.VideoFrame;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.LeaveChannelOptions;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.ContentInspectConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RteEngine {

    /**
     * Log tag used when engine creation fails.
     */
    private static final String tag = RteEngine.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile RteEngine instance;
    /**
     * Null until initEngine succeeds; isEngineCreated and the null guards in the forwarding
     * methods all test this field.
     */
    private RtcEngine rtcEngine;

    /**
     * Created in initEngine and passed to the engine config; adding or removing listeners does
     * nothing before that.
     */
    private RtcEventHandler eventHandler;
    /**
     * The config last applied through setVideoEncoderConfiguration; setMirrorMode changes this
     * same object and re-applies it, so mirror calls do nothing until a config was set.
     */
    private VideoEncoderConfiguration encoderConfig;

    private boolean localAudioMuted;
    private boolean recordingSignalMuted;
    /**
     * Set by initYuv; stays null if loading failed or timed out, which makes startPushImageLoop
     * and removePushImageCallbacks do nothing.
     */
    private YUV yuv;
    private VideoConsumer.OnConsumeFrameListener frameListener;
    private PushImageHandler pushImageHandler;
    private PushImageTask pushImageTask;
    /**
     * Delay between image pushes, 1000 / fps with integer division: fps 15 gives 66 ms.
     */
    private int frameIntervalMs;
    /**
     * Its looper runs both the loop's messages and the posted push tasks, so pushes stay off the
     * caller's thread.
     */
    private HandlerThread handlerThread = new HandlerThread("pushImageHandlerThread");
    /**
     * Remembered by startRtmpStream so stopRtmpStream can stop the same URL.
     */
    private String rtmpUrl;

    /**
     * The thread must be started before getLooper is called, or no looper exists yet.
     */
    private RteEngine() {
        handlerThread.start();
        pushImageHandler = new PushImageHandler(handlerThread.getLooper(), this);
    }

    public void adjustRecordingSignalVolume(int voulm) {
        if (rtcEngine != null) {
            rtcEngine.adjustRecordingSignalVolume(voulm);
        }
    }

    /**
     * Binds a canvas with a null view and render mode 1 to the given uid.
     */
    public void setRemoteVideoUid(int anchorUid) {
        if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(new VideoCanvas(null,
                    1, anchorUid));
        }
    }

    /**
     * Any mode other than enabled, including disabled, switches to enabled; enabled switches to
     * auto.
     */
    public void toggleMirrorMode() {
        if (rtcEngine != null && encoderConfig != null) {
            VideoEncoderConfiguration.MIRROR_MODE_TYPE mirrorMode = encoderConfig.mirrorMode;
            if (mirrorMode == VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED) {
                setMirrorMode(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_AUTO);
            } else {
                setMirrorMode(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED);
            }
        }
    }

    public void startOrUpdateMediaRelay(ChannelMediaRelayConfiguration config) {
        if (rtcEngine != null) {
            rtcEngine.startOrUpdateChannelMediaRelay(config);
        }
    }

    /**
     * The task takes whatever yuv holds now, so call this after initYuv; a null listener still
     * produces a non-null task.
     */
    public void setFrameListener(VideoConsumer.OnConsumeFrameListener listener) {
        frameListener = listener;
        pushImageTask = new PushImageTask(yuv, frameListener);
    }

    public void setAudioMixingPublishVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingPublishVolume(volume);
        }
    }

    public boolean isRecordingSignalMuted() {
        return recordingSignalMuted;
    }

    public void pushVideoFrame(VideoFrame videoFrame) {
        if (rtcEngine != null) {
            rtcEngine.pushExternalVideoFrame(videoFrame);
        }
    }

    public void startVideo() {
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
        }
    }

    public void setAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (rtcEngine != null) {
            rtcEngine.enableAudioVolumeIndication(interval,
                    smooth, reportVad);
        }
    }

    public void enableDualStreamMode(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableDualStreamMode(enabled);
        }
    }

    public void startPreview() {
        if (rtcEngine != null) {
            rtcEngine.startPreview();
        }
    }

    public void disableVideo() {
        if (rtcEngine != null) {
            rtcEngine.disableVideo();
        }
    }

    public void setEnableSpeakerphone(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    /**
     * Stops receiving every remote user's audio and video.
     */
    public void stopRemoteStreams() {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(true);
            rtcEngine.muteAllRemoteVideoStreams(true);
        }
    }

    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    public void resumeAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.resumeAudioMixing();
        }
    }

    public void setClientRole(int role) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(role);
        }
    }

    /**
     * The local flag changes only when the engine exists, so it cannot drift from what the engine
     * was told.
     */
    public void muteRecordingSignal(boolean mute) {
        if (rtcEngine != null) {
            recordingSignalMuted = mute;
            rtcEngine.muteRecordingSignal(mute);
        }
    }


    public void updateRtmpTranscoding(LiveTranscoding transcoding) {
        if (rtcEngine != null) {
            rtcEngine.updateRtmpTranscoding(transcoding);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(mute);
        }
    }

    public void stopRtmpStream() {
        if (rtcEngine != null) {
            rtcEngine.stopRtmpStream(rtmpUrl);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalVideo(enabled);
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(mute);
            localAudioMuted = mute;
        }
    }

    /**
     * Each call starts its own self-rescheduling message chain, so calling it twice without
     * removePushImageCallbacks doubles the push rate.
     */
    public void startPushImageLoop() {
        if (yuv != null) {
            pushImageHandler.sendEmptyMessage(0);
        }
    }

    public void stopChannelMediaRelay() {
        if (rtcEngine != null) {
            rtcEngine.stopChannelMediaRelay();
        }
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void addRtcListener(RtcListener listener) {
        if (eventHandler != null) {
            eventHandler.addListener(listener);
        }
    }

    /**
     * Enables external frames with the texture flag set to true and the frame-based source type.
     */
    public void setExternalVideoSource(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setExternalVideoSource(enabled, true,
                    io.agora.rtc2.Constants.ExternalVideoSourceType.VIDEO_FRAME);
        }
    }

    public void startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (rtcEngine != null) {
            rtcEngine.startAudioMixing(filePath, loopback, cycle, startPos);
        }
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (rtcEngine != null) {
            encoderConfig = config;
            rtcEngine.setVideoEncoderConfiguration(config);
        }
    }

    /**
     * Fills the config's first module with type 2 and the given interval; this assumes the
     * ContentInspectConfig constructor has already created an element at index 0.
     */
    public void enableContentSupervision(int interval) {
        if (rtcEngine != null) {
            ContentInspectConfig config = new ContentInspectConfig();
            config.extraInfo = "CONTENT_INSPECT_SUPERVISE";
            config.moduleCount = 1;
            ContentInspectConfig.ContentInspectModule module
                    = config.modules[0];
            module.type = 2;
            module.interval = interval;
            rtcEngine.enableContentInspect(true, config);
        }
    }

    public void removeRtcListener(RtcListener listener) {
        if (eventHandler != null) {
            eventHandler.removeListener(listener);
        }
    }

    /**
     * Clears only the local flag; unlike muteRecordingSignal(false), the engine stays muted.
     */
    public void unmuteRecordingSignal() {
        recordingSignalMuted = false;
    }

    public void stopAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }

    /**
     * Same teardown as resetAndLeave, but it stays in the channel and leaves the recording-signal
     * mute as it is; an interval of 0 turns volume reports off.
     */
    public void resetEngine(RtcListener rtcListener) {
        removePushImageCallbacks();
        setFrameListener(null);
        disableContentInspect();
        stopRtmpStream();
        getInstance().setAudioVolumeIndication(0, 6,false);
        removeRtcListener(rtcListener);
    }

    public void pauseAudioMixing() {
        if (rtcEngine != null) {
            rtcEngine.pauseAudioMixing();
        }
    }

    public boolean isEngineCreated() {
        return rtcEngine != null;
    }

    public void adjustAudioMixingPlayoutVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingPlayoutVolume(volume);
        }
    }

    public void setDefaultSpeakerphone(boolean isDefault) {
        if (rtcEngine != null) {
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(isDefault);
        }
    }

    public void enableLocalAudio(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalAudio(enabled);
        }
    }

    public void setAudioScenario(int scenario) {
        if (rtcEngine != null) {
            rtcEngine.setAudioScenario(scenario);
        }
    }

    public void leaveChannelWithOptions(LeaveChannelOptions options) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel(options);
        }
    }

    /**
     * Clears every pending message and posted task on the handler; since the loop re-arms itself
     * only from handleMessage, this ends it.
     */
    public void removePushImageCallbacks() {
        if (yuv != null) {
            pushImageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void startRtmpStream(String rtmpUrl, LiveTranscoding transcoding) {
        if (rtcEngine != null) {
            this.rtmpUrl = rtmpUrl;
            rtcEngine.startRtmpStreamWithTranscoding(rtmpUrl, transcoding);
        }
    }

    public void setRemoteView(int uid, View view) {
        if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(new VideoCanvas(view,
                    1, uid));
        }
    }


    /**
     * Blocks the caller for up to 5 seconds; fps 0 throws ArithmeticException before any loading
     * starts. On an error or a timeout, yuv keeps its previous value.
     */
    public void initYuv(Context context, int rawId, int fps, int width, int height) {
        frameIntervalMs = 1000 / fps;

        // Load the YUV image on a worker thread, waiting at most 5 seconds
        FutureTask<YUV> futureTask = new FutureTask<>(new YUVCallable(context, rawId, width, height));
        new Thread(futureTask).start();
        try {
            yuv = futureTask.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    public void disableContentInspect() {
        if (rtcEngine != null) {
            rtcEngine.enableContentInspect(false, null);
        }
    }

    /**
     * The push loop stops before the channel is left, and the listener is removed last so it still
     * gets the callbacks caused by the earlier steps.
     */
    public void resetAndLeave(RtcListener rtcListener) {
        removePushImageCallbacks();
        setFrameListener(null);
        disableContentInspect();
        stopRtmpStream();
        leaveChannel();
        getInstance().setAudioVolumeIndication(0, 6,false);
        muteRecordingSignal(false);
        removeRtcListener(rtcListener);
    }

    public void setChannelProfile(int channelProfile) {
        if (rtcEngine != null) {
            rtcEngine.setChannelProfile(channelProfile);
        }
    }

    /**
     * Does nothing if an engine exists. If create throws, rtcEngine stays null but eventHandler
     * has already been replaced.
     */
    public void initEngine(Context context, String appId) {
        if (!isEngineCreated()) {
            try {
                eventHandler = new RtcEventHandler();
                RtcEngineConfig config = new RtcEngineConfig();
                config.mContext = context;
                config.mAppId = appId;
                config.mEventHandler = eventHandler;
                rtcEngine = RtcEngine.create(config);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logError(tag, "init error: " + e.getMessage());
            }
        }
    }

    public void setClientRoleWithOptions(int role, ClientRoleOptions options) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(role, options);
        }
    }

    /**
     * The engine takes info before uid, so the arguments are reordered here.
     */
    public void joinChannel(String token, String channel, int uid, String info) {
        if (rtcEngine != null) {
            rtcEngine.joinChannel(token, channel, info, uid);
        }
    }

    /**
     * Re-applies the whole stored config, and only when the mode actually changes.
     */
    public void setMirrorMode(VideoEncoderConfiguration.MIRROR_MODE_TYPE mirrorMode) {
        if (rtcEngine != null && encoderConfig != null) {
            if (encoderConfig.mirrorMode != mirrorMode) {
                encoderConfig.mirrorMode = mirrorMode;
                rtcEngine.setVideoEncoderConfiguration(encoderConfig);
            }
        }
    }

    public void setAutoMirrorMode() {
        setMirrorMode(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_AUTO);
    }

    public void muteLocalVideo(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(mute);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists.
     */
    public static RteEngine getInstance() {
        if (instance == null) {
            synchronized (RteEngine.class) {
                if (instance == null) {
                    instance = new RteEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A handler on the push thread's looper that keeps the engine through WeakHandler and gets it
     * back as a non-null argument in handleMessage.
     */
    private static class PushImageHandler extends WeakHandler<RteEngine> {

        public PushImageHandler(@NonNull Looper looper, RteEngine owner) {
            super(looper, owner);
        }

        // Pushes one image and schedules the next push after the frame interval
        @Override
        protected void handleMessage(Message msg, @NonNull RteEngine engine) {
            PushImageHandler pushImageHandler = getPushImageHandler(engine);
            PushImageTask pushImageTask = getPushImageTask(engine);
            // Posting to the same handler runs the task on the push thread after this message
            // returns; a null task is skipped.
            if (pushImageTask != null) {
                pushImageHandler.post(pushImageTask);
            }
            // It re-arms whether or not a task existed, so the loop keeps going until
            // removePushImageCallbacks.
            pushImageHandler.sendEmptyMessageDelayed(0,
                    getFrameIntervalMs(engine));
        }
    }

    /**
     * These static accessors let the static nested handler read the engine's private fields.
     */
    private static PushImageHandler getPushImageHandler(RteEngine engine) {
        return engine.pushImageHandler;
    }

    private static PushImageTask getPushImageTask(RteEngine engine) {
        return engine.pushImageTask;
    }

    private static int getFrameIntervalMs(RteEngine engine) {
        return engine.frameIntervalMs;
    }
}
