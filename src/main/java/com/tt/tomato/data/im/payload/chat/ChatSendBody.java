/*
 * Outgoing chat body with text, a client message id and optional audio, image and video URLs, each
 * mapped to a JSON key by Gson. toString renders the whole object as JSON.
 */
package com.tt.tomato.data.im.payload.chat;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ChatSendBody {
	@SerializedName("audioUrl")
	private String mAudioUrl;
	@SerializedName("body")
	private String mBody;
	/**
	 * Same key and long type as clientMsgId in ChatReceipt.
	 */
	@SerializedName("clientMsgId")
	private long mClientMsgId;
	@SerializedName("imageUrl")
	private String mImageUrl;
	@SerializedName("videoUrl")
	private String mVideoUrl;

	public ChatSendBody() {

	}

	public String getAudioUrl() {
		return mAudioUrl;
	}

	public String getBody() {
		return mBody;
	}

	public long getClientMsgId() {
		return mClientMsgId;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getVideoUrl() {
		return mVideoUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.mAudioUrl = audioUrl;
	}

	public void setBody(String body) {
		this.mBody = body;
	}

	public void setClientMsgId(long clientMsgId) {
		this.mClientMsgId = clientMsgId;
	}

	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.mVideoUrl = videoUrl;
	}

	@NonNull
	@Override
	public String toString() {
		// Creates a new Gson on each call. Gson's default settings leave out null fields, so unset
		// URLs are missing from the string.
		return new Gson().toJson(this);
	}
}
