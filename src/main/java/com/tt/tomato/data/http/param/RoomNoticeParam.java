/*
 * Request body that sends a room's notice text along with a flag serialized as "noticeTop"; the
 * room id goes out under "lid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class RoomNoticeParam {

    @SerializedName("lid")
    private long mRoomId;
    @SerializedName("noticeTop")
    private boolean mNoticeTop;
    @SerializedName("notice")
    private String mNotice;

    public RoomNoticeParam(long roomId, boolean noticeTop, String notice) {
        mRoomId = roomId;
        mNoticeTop = noticeTop;
        mNotice = notice;
    }
}
