/*
 * Describes a gift entry that is ordered against other entries and reports its user id, stay time,
 * last refresh time and a settable current index.
 */
package com.tt.tomato.ui.widget.rewardlayout.bean;

public interface GiftIdentify extends Comparable<GiftIdentify> {
    /**
     * 获取当前进度下角标位置
     */
    int getTheCurrentIndex();

    /**
     * 设置当前的进度下标角标位置
     */
    void setTheCurrentIndex(int currIndex);

    /**
     * 获取礼物停留的时间
     */
    long getTheGiftStay();

    /**
     * 获取最近刷新时间
     */
    long getTheLatestRefreshTime();

    /**
     * 设置最近刷新时间
     */
    void setTheLatestRefreshTime(long newTime);

    /**
     * 获取用户id
     */
    long getTheUserId();


}
