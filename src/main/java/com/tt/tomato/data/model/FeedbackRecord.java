/*
 * Holds one feedback entry and the reply to it, as Gson maps them from the JSON keys feedbackTime,
 * text, imageUrl, replyTime, replyText and replyImageUrl. Each getter and setter only reads or
 * writes its own field.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackRecord {

    /**
     * The times are primitive longs. If the JSON has no reply yet, replyTime stays 0 after
     * parsing, and the reply text and image stay null.
     */
    @SerializedName("feedbackTime")
    private long mFeedbackTime;
    @SerializedName("text")
    private String mFeedbackText;
    @SerializedName("imageUrl")
    private String mFeedbackImg;
    @SerializedName("replyTime")
    private long mReplyTime;
    @SerializedName("replyText")
    private String mReplyText;
    @SerializedName("replyImageUrl")
    private String mReplyImg;

    public String getFeedbackImg() {
        return mFeedbackImg;
    }

    public String getFeedbackText() {
        return mFeedbackText;
    }

    public long getFeedbackTime() {
        return mFeedbackTime;
    }

    public String getReplyImg() {
        return mReplyImg;
    }

    public String getReplyText() {
        return mReplyText;
    }

    public long getReplyTime() {
        return mReplyTime;
    }

    public void setFeedbackImg(String feedbackImg) {
        mFeedbackImg = feedbackImg;
    }

    public void setFeedbackText(String feedbackText) {
        mFeedbackText = feedbackText;
    }

    public void setFeedbackTime(long feedbackTime) {
        mFeedbackTime = feedbackTime;
    }

    public void setReplyImg(String replyImg) {
        mReplyImg = replyImg;
    }

    public void setReplyText(String replyText) {
        mReplyText = replyText;
    }

    public void setReplyTime(long replyTime) {
        mReplyTime = replyTime;
    }
}
