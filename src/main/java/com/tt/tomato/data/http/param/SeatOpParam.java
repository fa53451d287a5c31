/*
 * Seat operation body with six overloaded constructors. Each constructor sets the session id, seat
 * index and sequence string, plus a different subset of the flags and the operating user id.
 * Fields a constructor does not take stay false or 0 and are still serialized.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SeatOpParam {

    @SerializedName("seqno")
    private String mSeqno;
    @SerializedName("lid")
    private long mLid;
    @SerializedName("index")
    private int mIndex;
    @SerializedName("sixRoom")
    private boolean mSixRoom;
    @SerializedName("video")
    private boolean mVideo;
    @SerializedName("mute")
    private boolean mMute;
    @SerializedName("operateUserId")
    private long mOperateUserId;

    public SeatOpParam(long lid, int index, String seqno) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
    }

    public SeatOpParam(long lid, int index, String seqno, boolean sixRoom) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
        mSixRoom = sixRoom;
    }

    /**
     * The two booleans here are video then mute. In the next overload a third boolean, sixRoom,
     * sits between them, so check the argument order when switching overloads.
     */
    public SeatOpParam(long lid, int index, String seqno, boolean video, boolean mute) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mMute = mute;
    }

    public SeatOpParam(long lid, int index, String seqno, boolean video, boolean sixRoom, boolean mute) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mSixRoom = sixRoom;
        mMute = mute;
    }

    /**
     * Uses the same video-then-mute order as the five-argument form and adds the operating user
     * id; mSixRoom stays false.
     */
    public SeatOpParam(long lid, int index, String seqno, boolean video, boolean mute, long operateUserId) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mMute = mute;
        mOperateUserId = operateUserId;
    }

    public SeatOpParam(long lid, int index, String seqno, boolean video, boolean sixRoom, boolean mute, long operateUserId) {
        mSeqno = seqno;
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mSixRoom = sixRoom;
        mMute = mute;
        mOperateUserId = operateUserId;
    }
}
