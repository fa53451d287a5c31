/*
 * Holds three lists parsed from JSON: anchors from liveList, banners from bannerList and more
 * anchors from roomList.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHotData {
    @SerializedName("liveList")
    private List<Anchor> mAnchors;
    @SerializedName("bannerList")
    private List<Banner> mBanners;
    /**
     * roomList uses the same Anchor type as liveList but is kept in its own list, and it stays
     * null if the key is missing.
     */
    @SerializedName("roomList")
    private List<Anchor> mPartyAnchors;

    public List<Anchor> getAnchors() {
        return mAnchors;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public List<Anchor> getPartyAnchors() {
        return mPartyAnchors;
    }

    public void setAnchors(List<Anchor> anchors) {
        mAnchors = anchors;
    }

    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }

    public void setPartyAnchors(List<Anchor> partyAnchors) {
        mPartyAnchors = partyAnchors;
    }
}
