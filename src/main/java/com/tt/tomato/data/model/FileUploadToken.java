/*
 * Carries three strings that Gson reads from the JSON keys uploadUrl, downloadUrl and contentType.
 * The getters and setters do not check these values.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class FileUploadToken {

    /**
     * If a key is missing from the JSON, its field is left null.
     */
    @SerializedName("uploadUrl")
    private String mUploadUrl;
    @SerializedName("downloadUrl")
    private String mDownloadUrl;
    @SerializedName("contentType")
    private String mContentType;

    public String getContentType() {
        return mContentType;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }

}
