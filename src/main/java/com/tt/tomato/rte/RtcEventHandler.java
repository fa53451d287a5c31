/*
 * Receives callbacks from the Agora RTC engine and logs each one at warning level, with numbers
 * formatted in Locale.ENGLISH. It forwards a subset of them to registered RtcListener objects,
 * often with fewer arguments. Connection-state and remote-video-state changes go to singleton
 * LiveData holders instead of to the listeners. Several callbacks are only logged. Listeners are
 * called in registration order through a for-each loop, so adding or removing a listener from
 * inside a callback throws ConcurrentModificationException.
 */
package com.tt.tomato.rte;

import com.tt.tomato.rte.state.RtcRemoteVideoStateLiveData;
import com.tt.tomato.rte.state.RtcStateLiveData;
import com.tt.tomato.util.LogUtil;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RtcEventHandler extends IRtcEngineEventHandler {

	private static final String TAG = "RtcEventHandler";

	/**
	 * Kept in registration order with duplicates allowed, so a listener added twice is called
	 * twice per event.
	 */
	private final List<RtcListener> listeners;

	public RtcEventHandler() {
		listeners = new ArrayList<>();
	}

	@Override
	public void onAudioMixingPositionChanged(long position) {

		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onAudioMixingPositionChanged(), position:%d",
						position
				)
		);


		// Each listener receives the same position value that was logged.
		for (RtcListener listener : listeners) {
			listener.onAudioMixingPositionChanged(position);
		}
	}

	@Override
	public void onAudioMixingStateChanged(int state, int reasonCode) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onAudioMixingStateChanged(), state:%d, reasonCode:%d",
						state,
						reasonCode
				)
		);

		// The engine's reasonCode is passed on as the listener's second argument.
		for (RtcListener listener : listeners) {
			listener.onAudioMixingStateChanged(state, reasonCode);
		}
	}

	@Override
	public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onAudioSubscribeStateChanged(), channel:%s, uid:%d, oldState:%d, newState:%d, elapseSinceLastState:%d",
						channel,
						uid,
						oldState,
						newState,
						elapseSinceLastState
				)
		);

		// channel and elapseSinceLastState are logged but dropped for listeners, which get only
		// uid and the two states.
		for (RtcListener listener : listeners) {
			listener.onAudioSubscribeStateChanged(uid, oldState, newState);
		}
	}

	@Override
	public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
		super.onAudioVolumeIndication(speakers, totalVolume);

		// Logs one line per speaker entry; an empty array logs nothing but still reaches the
		// listeners below. The inner format runs in the default locale, so the pitch's decimal
		// separator follows the device settings; the outer call only passes that text through.
		Arrays.stream(speakers).forEach(audioVolumeInfo ->
				LogUtil.logWarning(
						TAG,
						String.format(
								Locale.ENGLISH,
								String.format(
										"onAudioVolumeIndication(), uid:%d,volume:%d, vad:%d, voicePitch:%f",
										audioVolumeInfo.uid,
										audioVolumeInfo.volume,
										audioVolumeInfo.vad,
										audioVolumeInfo.voicePitch
								)
						)
				)
		);

		// Listeners receive the same array reference the engine passed in, not a copy.
		for (RtcListener listener : listeners) {
			listener.onAudioVolumeIndication(speakers, totalVolume);
		}
	}

	@Override
	public void onChannelMediaRelayStateChanged(int state, int code) {
		super.onChannelMediaRelayStateChanged(state, code);
		LogUtil.logWarning(TAG, String.format(Locale.ENGLISH, "onChannelMediaRelayStateChanged(), state:%d, code:%d", state, code));

		for (RtcListener listener : listeners) {
			// Listeners receive the state and code exactly as logged.
			listener.onChannelMediaRelayStateChanged(state, code);
		}
	}

	@Override
	public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions options) {
		// options is neither logged nor forwarded; listeners get only the two role values.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onClientRoleChanged(), oldRole:%d, newRole:%d",
						oldRole,
						newRole
				)
		);

		for (RtcListener listener : listeners) {
			listener.onClientRoleChanged(oldRole, newRole);
		}
	}

	@Override
	public void onConnectionLost() {
		// Only logged; listeners are not told about this event.
		LogUtil.logWarning(TAG, "onConnectionLost()");
	}

	@Override
	public void onConnectionStateChanged(int state, int reason) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onConnectionStateChanged(), state:%d, reason:%d",
						state,
						reason
				)
		);

		// Goes to the RtcStateLiveData singleton rather than to the listener list, so only its
		// observers see connection changes.
		RtcStateLiveData.getInstance().updateState(state, reason);
	}

	@Override
	public void onContentInspectResult(int result) {
		// Logged only, after the base handler runs.
		super.onContentInspectResult(result);

		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onContentInspectResult(), result:%d",
						result
				)
		);
	}

	@Override
	public void onFirstLocalVideoFrame(io.agora.rtc2.Constants.VideoSourceType source, int width, int height, int timeToFirstMs) {
		// source.name() requires a non-null source, or the log call throws before listeners are
		// reached.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onFirstLocalVideoFrame(), videoSourceType:%s, width:%d, height:%d, elapsed:%d",
						source.name(),
						width,
						height,
						timeToFirstMs
				)
		);

		for (RtcListener listener : listeners) {
			// Listeners get no arguments; the source, size and timing are only logged.
			listener.onFirstLocalVideoFrame();
		}
	}

	@Override
	public void onFirstLocalVideoFramePublished(io.agora.rtc2.Constants.VideoSourceType source, int elapsed) {
		// Logged only; no listener method exists for this event.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onFirstLocalVideoFramePublished(), videoSourceType:%s, elapsed:%d",
						source.name(),
						elapsed
				)
		);
	}

	@Override
	public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onFirstRemoteVideoFrame(), uid:%d, width:%d, height:%d, elapsed:%d",
						uid,
						width,
						height,
						elapsed
				)
		);

		// elapsed is logged but not forwarded.
		for (RtcListener listener : listeners) {
			listener.onFirstRemoteVideoFrame(uid, width, height);
		}
	}

	@Override
	public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onJoinChannelSuccess, channel:%s, uid:%d, elapsed:%d",
						channel,
						uid,
						elapsed
				)
		);

		for (RtcListener listener : listeners) {
			// elapsed is dropped; listeners get the channel name and uid.
			listener.onJoinChannelSuccess(channel, uid);
		}
	}

	@Override
	public void onLeaveChannel(RtcStats stats) {

		// Only the user count and byte totals are logged; the stats are not forwarded.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onLeaveChannel(), users:%d, rxBytes:%d, txBytes:%d",
						stats.users,
						stats.rxBytes,
						stats.txBytes
				)
		);
	}

	@Override
	public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onRejoinChannelSuccess, channel:%s, uid:%d, elapsed:%d",
						channel,
						uid,
						elapsed
				)
		);

		for (RtcListener listener : listeners) {
			// Same shape as the first-join callback; listeners get only the channel and uid.
			listener.onRejoinChannelSuccess(channel, uid);
		}
	}

	@Override
	public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
		super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
		LogUtil.logWarning(TAG, String.format(Locale.ENGLISH, "onRemoteVideoStateChanged(), uid:%d, state:%d, reason:%d", uid, state, reason));

		// uid is logged but not passed on, so the holder receives only state and reason with no
		// record of which remote user changed.
		RtcRemoteVideoStateLiveData.getInstance().updateState(state, reason);
	}

	@Override
	public void onRtcStats(RtcStats stats) {
		// Rates are logged only; nothing downstream receives these stats.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onRtcStats(), users:%d, rx:%dkbps, tx:%dkbps, rxAudio:%dkbps, rxVideo:%dkbps, txAudio:%dkbps, txVideo:%dkbps",
						stats.users,
						stats.rxKBitRate,
						stats.txKBitRate,
						stats.rxAudioKBitRate,
						stats.rxVideoKBitRate,
						stats.txAudioKBitRate,
						stats.txVideoKBitRate
				)
		);
	}

	@Override
	public void onRtmpStreamingStateChanged(String url, int state, int errCode) {

		// Logged only; no listener method exists for this event.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onRtmpStreamingStateChanged(), url:%s, state:%d, error:%d",
						url,
						state,
						errCode
				)
		);
	}

	@Override
	public void onUserJoined(int uid, int elapsed) {

		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onUserJoined(), uid:%d, elapsed:%d",
						uid,
						elapsed
				)
		);

		for (RtcListener listener : listeners) {
			// elapsed is dropped; listeners get only the uid.
			listener.onUserJoined(uid);
		}
	}

	@Override
	public void onUserMuteAudio(int uid, boolean muted) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onUserMuteAudio(), uid:%d, muted:%b",
						uid,
						muted
				)
		);

		for (RtcListener listener : listeners) {
			// Listeners get the uid and the muted flag unchanged.
			listener.onUserMuteAudio(uid, muted);
		}
	}

	@Override
	public void onUserMuteVideo(int uid, boolean muted) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onUserMuteVideo(), uid:%d, muted:%b",
						uid,
						muted
				)
		);

		for (RtcListener listener : listeners) {
			// Same forwarding as audio mute, but for video.
			listener.onUserMuteVideo(uid, muted);
		}
	}

	@Override
	public void onUserOffline(int uid, int reason) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onUserOffline(), uid:%d, reason:%d",
						uid,
						reason
				)
		);

		for (RtcListener listener : listeners) {
			// reason is logged but dropped, so listeners cannot tell why the user left.
			listener.onUserOffline(uid);
		}
	}

	@Override
	public void onVideoPublishStateChanged(io.agora.rtc2.Constants.VideoSourceType source, String channel, int oldState, int newState, int elapseSinceLastState) {
		super.onVideoPublishStateChanged(source, channel, oldState, newState, elapseSinceLastState);

		// source is passed to the base handler but is not logged or forwarded.
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onVideoPublishStateChanged(), channel:%s, oldState:%d, newState:%d, elapseSinceLastState:%d ",
						channel,
						oldState,
						newState,
						elapseSinceLastState
				)
		);
	}

	@Override
	public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
		LogUtil.logWarning(
				TAG,
				String.format(
						Locale.ENGLISH,
						"onVideoSubscribeStateChanged(), channel:%s, uid:%d, oldState:%d, newState:%d, elapseSinceLastState:%d",
						channel,
						uid,
						oldState,
						newState,
						elapseSinceLastState
				)
		);

		for (RtcListener listener : listeners) {
			// channel and elapseSinceLastState are dropped, as with the audio subscribe callback.
			listener.onVideoSubscribeStateChanged(uid, oldState, newState);
		}
	}

	/**
	 * No null or duplicate check is made, so a null entry would throw on the next dispatch.
	 */
	public void addListener(RtcListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RtcListener listener) {
		// Removes the first equal entry only; if the listener was added twice it stays registered
		// once, and an absent listener is ignored.
		listeners.remove(listener);
	}
}
