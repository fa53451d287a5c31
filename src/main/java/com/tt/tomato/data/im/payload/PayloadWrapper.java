/*
 * Generic envelope around a message payload that holds a message id, a payload type, a timestamp,
 * the sending user and an anchor uid, with the body typed by T. The JSON key "liveUid" maps to
 * mAnchorUid. Each getter and setter reads or writes one field directly.
 */
package com.tt.tomato.data.im.payload;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.ChatUser;

public class PayloadWrapper<T> {

    @SerializedName("msgId")
    private String mMsgId;
    @SerializedName("payloadType")
    private PayloadType mPayloadType;
    @SerializedName("time")
    private long mTime;
    @SerializedName("user")
    private ChatUser mUser;
    @SerializedName("liveUid")
    private long mAnchorUid;
    /**
     * T is erased at runtime, so Gson builds a concrete payload class here only when it is given
     * the full parameterized type; with the raw class it produces generic maps instead.
     */
    @SerializedName("payload")
    private T mPayload;

    public long         getAnchorUid() { return mAnchorUid; }
    public String            getMsgId() { return mMsgId; }
    public T              getPayload() { return mPayload; }
    public PayloadType getPayloadType() { return mPayloadType; }
    public long                getTime() { return mTime; }
    public ChatUser            getUser() { return mUser; }

    public void setAnchorUid(long uid) { this.mAnchorUid = uid; }
    public void setMsgId(String msgId) { this.mMsgId = msgId; }
    public void setPayload(T payload) { this.mPayload = payload; }
    public void setPayloadType(PayloadType payloadType) { this.mPayloadType = payloadType; }
    public void setTime(long time) { this.mTime = time; }
    public void setUser(ChatUser user) { this.mUser = user; }
}
