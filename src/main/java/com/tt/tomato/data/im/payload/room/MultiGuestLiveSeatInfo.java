/*
 * State of one seat in a multi-guest live room: its index and its closed, muted, sofa and video
 * flags. Gson fills these with false or 0 for keys that are absent.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveSeatInfo {

    @SerializedName("close")
    private boolean mClose;
    @SerializedName("index")
    private int     mIndex;
    @SerializedName("mute")
    private boolean mMute;
    @SerializedName("sofa")
    private boolean mSofa;
    @SerializedName("video")
    private boolean mVideo;

    /**
     * Flag getters use the bare flag name while setters keep the set prefix; Gson reads the fields
     * directly, so neither naming affects parsing.
     */
    public boolean close() {
        return mClose;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean mute() {
        return mMute;
    }

    public void setClose(boolean close) {
        mClose = close;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setSofa(boolean sofa) {
        mSofa = sofa;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    public boolean sofa() {
        return mSofa;
    }

    public boolean video() {
        return mVideo;
    }

}
