package com.tt.tomato.ui.widget.rewardlayout.bean;

/**
 * The slot index and last refresh time every gift shown in a RewardLayout carries. Gifts waiting
 * for a slot are taken oldest refresh first.
 */
public abstract class BaseGiftBean implements GiftIdentify {
    private int currentIndex;
    private long latestRefreshTime;

    @Override
    public int getTheCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setTheCurrentIndex(int currIndex) {
        this.currentIndex = currIndex;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long newTime) {
        this.latestRefreshTime = newTime;
    }

    @Override
    public int compareTo(GiftIdentify other) {
        return Long.compare(latestRefreshTime, other.getTheLatestRefreshTime());
    }
}
