package com.tt.tomato.data.model;

/**
 * What a share carries: the text, the cover image and the host it is about.
 */
public class ShareInfo {

    private String mContent;
    private String mImage;
    private long mUid;
    private String mUserName;

    public String getContent() {
        return mContent;
    }

    public String getImage() {
        return mImage;
    }

    public long getUid() {
        return mUid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
