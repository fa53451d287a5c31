/*
 * Request body for a seat video call, serialized by Gson under the @SerializedName keys; the two
 * constructors differ only in whether sixRoom is passed in or left false.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SeatVideoParam {
    @SerializedName("index")
    private int mIndex;

    @SerializedName("lid")
    private long mLid;

    @SerializedName("sixRoom")
    private boolean mSixRoom;

    @SerializedName("video")
    private boolean mVideo;

    public SeatVideoParam(long lid, int index, boolean video) {
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mSixRoom = false;
    }

    public SeatVideoParam(long lid, int index, boolean video, boolean sixRoom) {
        mLid = lid;
        mIndex = index;
        mVideo = video;
        mSixRoom = sixRoom;
    }
}
