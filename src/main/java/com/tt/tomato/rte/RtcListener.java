/*
 * Declares the callbacks RtcEventHandler forwards. Each has an empty default body, so an
 * implementer overrides only the events it needs. Most signatures carry fewer arguments than the
 * engine callbacks they mirror.
 */
package com.tt.tomato.rte;

import io.agora.rtc2.IRtcEngineEventHandler;

public interface RtcListener {

	default void onAudioMixingPositionChanged(long position) {
	}

	default void onUserJoined(int uid) {
	}

	default void onFirstRemoteVideoFrame(int uid, int width, int height) {
	}

	default void onJoinChannelSuccess(String channel, int uid) {
	}

	default void onUserMuteAudio(int uid, boolean muted) {
	}

	default void onUserMuteVideo(int uid, boolean muted) {
	}

	default void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
	}

	default void onRejoinChannelSuccess(String channel, int uid) {
	}

	/**
	 * The second argument receives the engine's reasonCode from RtcEventHandler.
	 */
	default void onAudioMixingStateChanged(int state, int errorCode) {
	}

	default void onVideoSubscribeStateChanged(int uid, int oldState, int newState) {
	}

	default void onUserOffline(int uid) {
	}

	default void onFirstLocalVideoFrame() {
	}

	default void onChannelMediaRelayStateChanged(int relayState, int code) {
	}

	default void onAudioSubscribeStateChanged(int uid, int oldState, int newState) {
	}

	default void onClientRoleChanged(int oldRole, int newRole) {
	}

}
