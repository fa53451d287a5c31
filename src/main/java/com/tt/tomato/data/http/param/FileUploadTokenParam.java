/*
 * Request body with one file name, serialized under filename.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 获取文件上传token请求
 */
public class FileUploadTokenParam {

    /**
     * 文件名称
     */
    @SerializedName("filename")
    private String mFileName;

    public FileUploadTokenParam(String fileName) {
        mFileName = fileName;
    }
}
