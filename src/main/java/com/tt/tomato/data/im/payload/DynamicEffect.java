/*
 * Gson-mapped description of a visual effect in a message payload: a bundle URL, an on/off flag, a
 * duration in seconds, a face type, a max face count and optional gift name and URL. Most fields
 * are read from JSON keys, but mPath has no key and is set locally through setPath. isGift tests
 * the face type against one fixed constant.
 */
package com.tt.tomato.data.im.payload;

import com.google.gson.annotations.SerializedName;

public class DynamicEffect {

    @SerializedName("type")
    private int mType;
    @SerializedName("bundleUrl")
    private String mUrl;
    @SerializedName("onoff")
    private boolean mShow;
    @SerializedName("seconds")
    private long mSeconds;
    @SerializedName("faceUType")
    private String faceType;

    @SerializedName("giftName")
    private String giftName;
    @SerializedName("giftUrl")
    private String giftUrl;

    /**
     * Unlike its neighbours, this field has no SerializedName annotation; it is filled through
     * setPath.
     */
    private String mPath;

    @SerializedName("maxFace")
    private int mMaxFace;

    public String     getFaceType() { return faceType; }
    public String    getGiftName() { return giftName; }
    public String     getGiftUrl() { return giftUrl; }
    public int         getMaxFace() { return mMaxFace; }
    public String        getPath() { return mPath; }
    public long        getSeconds() { return mSeconds; }
    public int            getType() { return mType; }
    public String          getUrl() { return mUrl; }

    /**
     * The constant is the receiver, so a null faceType returns false instead of throwing, and the
     * match is case-sensitive.
     */
    public boolean        isGift() { return "GIFT_FACE".equals(faceType); }

    public void setFaceType(String faceType) { this.faceType = faceType; }

    public void setGiftName(String giftName) { this.giftName = giftName; }

    public void setGiftUrl(String giftUrl) { this.giftUrl = giftUrl; }

    public void setPath(String mPath) { this.mPath = mPath; }

    /**
     * Returns the value read from the "onoff" key, or false when that key is absent.
     */
    public boolean show() {
        return mShow;
    }
}
