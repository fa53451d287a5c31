// Stand-in for Agora RTC's RtcEngine (no media here): keeps the channel, role and settings, reports through the handler on the main thread; remote users, speakers and the end of audio mixing come only from the static hooks a run calls.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import io.agora.base.VideoFrame;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.internal.AgoraMediaPlayer;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.ContentInspectConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine current;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int localUid;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private final Map<Integer, VideoCanvas> remoteCanvases = new LinkedHashMap<>();
    private final Map<Integer, Boolean> remoteUsers = new LinkedHashMap<>();
    private boolean videoEnabled;
    private boolean externalVideoSource;
    private int volumeIndicationInterval;
    private String audioMixingPath;
    private String rtmpUrl;
    private ChannelMediaRelayConfiguration relayConfig;
    private VideoFrame lastPushedFrame;
    private boolean firstLocalFrameReported;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id, error " + Constants.ERR_INVALID_APP_ID);
        }
        current = new RtcEngine(config.mEventHandler);
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    private void report(Runnable event) {
        if (handler != null) {
            mainHandler.post(event);
        }
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        // Token and optionalInfo are ignored and the join always succeeds; the real engine checks
        // the token and can fail the connection.
        channel = channelName;
        localUid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        firstLocalFrameReported = false;
        int uid = localUid;
        report(() -> {
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelName, uid, 0);
        });
        return 0;
    }

    public int leaveChannel() {
        return leaveChannel(new LeaveChannelOptions());
    }

    public int leaveChannel(LeaveChannelOptions options) {
        if (channel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.users = remoteUsers.size() + 1;
        channel = null;
        remoteUsers.clear();
        remoteCanvases.clear();
        relayConfig = null;
        rtmpUrl = null;
        // Only stopAudioMixing is honoured; the other two options are ignored here, unlike the
        // real engine.
        if (options.stopAudioMixing) {
            stopAudioMixing();
        }
        report(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }

    /**
     * This and the later methods that only return 0 change nothing here; the real engine applies
     * them to capture, encoding, audio routing or streams.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return setClientRole(role, new ClientRoleOptions());
    }

    public int setClientRole(int role, ClientRoleOptions options) {
        int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            report(() -> handler.onClientRoleChanged(oldRole, role, options));
        }
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRecordingSignal(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int setAudioScenario(int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType sourceType) {
        externalVideoSource = enable;
        return 0;
    }

    /** The frame is kept as it came (see getLastPushedFrame); the first one is reported as the first local frame. */
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        if (!externalVideoSource) {
            return false;
        }
        lastPushedFrame = frame;
        if (!firstLocalFrameReported && videoEnabled) {
            firstLocalFrameReported = true;
            int width = frame.getRotatedWidth();
            int height = frame.getRotatedHeight();
            report(() -> handler.onFirstLocalVideoFrame(Constants.VideoSourceType.VIDEO_SOURCE_CUSTOM, width, height, 0));
        }
        return true;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        // The canvas is only kept until the user leaves or the channel is left; nothing is drawn,
        // while the real engine renders that user's video into its view.
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int enableContentInspect(boolean enabled, ContentInspectConfig config) {
        // No inspection runs, so onContentInspectResult never comes; the real engine reports
        // results.
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        // Only an existing local file plays; a URL fails here though the real engine also plays
        // online files, and loopback, cycle and startPos are ignored.
        boolean found = filePath != null && new File(filePath).isFile();
        audioMixingPath = found ? filePath : null;
        if (found) {
            report(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_STARTED_BY_USER));
        } else {
            report(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN));
        }
        return 0;
    }

    public int pauseAudioMixing() {
        if (audioMixingPath != null) {
            report(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PAUSED, Constants.AUDIO_MIXING_REASON_PAUSED_BY_USER));
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (audioMixingPath != null) {
            report(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_RESUMED_BY_USER));
        }
        return 0;
    }

    public int stopAudioMixing() {
        if (audioMixingPath != null) {
            audioMixingPath = null;
            report(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER));
        }
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    public int startRtmpStreamWithTranscoding(String url, LiveTranscoding transcoding) {
        if (channel == null || url == null) {
            return -2;
        }
        // Reported running at once with no push; the real engine first reports connecting and can
        // fail.
        rtmpUrl = url;
        report(() -> handler.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_RUNNING, Constants.RTMP_STREAM_PUBLISH_ERROR_OK));
        return 0;
    }

    public int updateRtmpTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int stopRtmpStream(String url) {
        if (url == null || !url.equals(rtmpUrl)) {
            return -2;
        }
        rtmpUrl = null;
        report(() -> handler.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_IDLE, Constants.RTMP_STREAM_PUBLISH_ERROR_OK));
        return 0;
    }

    public int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (channel == null) {
            return -2;
        }
        // Reported running at once; the real relay first reports connecting and can fail.
        relayConfig = config;
        report(() -> handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_RUNNING, Constants.RELAY_OK));
        return 0;
    }

    public int stopChannelMediaRelay() {
        if (relayConfig != null) {
            relayConfig = null;
            report(() -> handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, Constants.RELAY_OK));
        }
        return 0;
    }

    public IMediaPlayer createMediaPlayer() {
        return new AgoraMediaPlayer();
    }

    public VideoFrame getLastPushedFrame() {
        return lastPushedFrame;
    }

    // Hooks for a run or a test: what a remote side or the audio device would cause.

    /** The engine last created, or null after destroy(). */
    public static RtcEngine current() {
        return current;
    }

    /** A remote user joins the channel; with a size above 0 its video starts and shows a first frame. */
    public static void remoteUserJoined(int uid, int videoWidth, int videoHeight) {
        RtcEngine engine = current;
        if (engine == null || engine.channel == null) {
            return;
        }
        boolean video = videoWidth > 0 && videoHeight > 0;
        engine.remoteUsers.put(uid, video);
        engine.report(() -> {
            engine.handler.onUserJoined(uid, 0);
            if (video) {
                engine.handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STARTING, Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED, 0);
                engine.handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, 0);
                engine.handler.onFirstRemoteVideoFrame(uid, videoWidth, videoHeight, 0);
            }
        });
    }

    /** A remote user leaves the channel. */
    public static void remoteUserOffline(int uid) {
        RtcEngine engine = current;
        if (engine == null || !engine.remoteUsers.containsKey(uid)) {
            return;
        }
        boolean video = engine.remoteUsers.remove(uid);
        engine.remoteCanvases.remove(uid);
        engine.report(() -> {
            if (video) {
                engine.handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STOPPED, Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE, 0);
            }
            engine.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
        });
    }

    /** Speakers' volumes, reported only while volume indication is on. */
    public static void audioVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        RtcEngine engine = current;
        if (engine != null && engine.volumeIndicationInterval > 0) {
            engine.report(() -> engine.handler.onAudioVolumeIndication(speakers, totalVolume));
        }
    }

    /** The mixed audio file plays to its end. */
    public static void audioMixingFinished() {
        RtcEngine engine = current;
        if (engine != null && engine.audioMixingPath != null) {
            engine.audioMixingPath = null;
            engine.report(() -> engine.handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED));
        }
    }
}
