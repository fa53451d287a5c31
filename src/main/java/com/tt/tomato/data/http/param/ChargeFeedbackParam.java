/*
 * Gson request body for charge feedback: a ReportType, a reason and free text, all fixed by the
 * constructor.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.ReportType;

/**
 * 充值反馈请求
 */
public class ChargeFeedbackParam {

    /**
     * 充值反馈请求类型
     */
    @SerializedName("type")
    private ReportType mType;

    /**
     * 问题原因
     */
    @SerializedName("reason")
    private String mReason;

    /**
     * 描述
     */
    @SerializedName("text")
    private String mText;


    public ChargeFeedbackParam(ReportType type, String reason, String text) {
        mType = type;
        mReason = reason;
        mText = text;
    }

}
