/*
 * Report body holding the reported user id, a ReportType value, a reason and free text; all are
 * set once in the constructor and serialized under their annotation keys.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.ReportType;

public class ReportParam {

    @SerializedName("uid")
    private long mUid;
    @SerializedName("type")
    private ReportType mType;
    @SerializedName("reason")
    private String mReason;
    @SerializedName("text")
    private String mText;

    public ReportParam(long uid, ReportType type, String reason, String text) {
        mUid = uid;
        mType = type;
        mReason = reason;
        mText = text;
    }
}
