/*
 * Request body with one boolean, hasFace, fixed at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸识别请求
 */
public class FaceRecognitionParam {

    /**
     * 是否识别到人脸
     */
    @SerializedName("hasFace")
    private boolean mHasFace;

    public FaceRecognitionParam(boolean hasFace) {
        mHasFace = hasFace;
    }

}
