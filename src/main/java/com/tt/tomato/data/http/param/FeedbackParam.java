/*
 * Gson request body with feedback text and imageList. imageList is a single String, not a JSON
 * array.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 反馈请求
 */
public class FeedbackParam {

    /**
     * 反馈内容
     */
    @SerializedName("text")
    private String mText;

    /**
     * 图片列表
     */
    @SerializedName("imageList")
    private String mImageList;

    public FeedbackParam(String text, String imageList) {
        mText = text;
        mImageList = imageList;
    }

}
