/*
 * A LiveChat message with an extra highlight value and two media URLs, read from "mp4Url" and
 * "svgaUrl" into mMp4Car and mSvgaCar. Absent keys leave the URLs null and highlight at 0.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveEntry extends LiveChat {

    @SerializedName("highlight")
    private int mHighlight;

    @SerializedName("mp4Url")
    private String mMp4Car;

    @SerializedName("svgaUrl")
    private String mSvgaCar;

    public int getHighlight() {
        return mHighlight;
    }

    public String getMp4Car() {
        return mMp4Car;
    }

    public String getSvgaCar() {
        return mSvgaCar;
    }

    public void setHighlight(int mHighlight) {
        this.mHighlight = mHighlight;
    }

    public void setMp4Car(String mMp4Car) {
        this.mMp4Car = mMp4Car;
    }

    public void setSvgaCar(String mSvgaCar) {
        this.mSvgaCar = mSvgaCar;
    }

}
