/*
 * Builds a gift-combo display entry from a live gift message. It copies the sender's identity and
 * the gift's image, loop count, repeat times, highlight flag, svga type, guests and tag URL. Two
 * entries are equal when both the sender id and the gift id match, whatever their counts, so
 * repeat sends of one gift by one user compare equal. The stay time defaults to 3500 and can be
 * changed with setTheGiftStay.
 */
package com.tt.tomato.data.model;

import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveUser;
import com.tt.tomato.ui.widget.rewardlayout.bean.BaseGiftBean;

import java.util.List;

public class GiftCombo extends BaseGiftBean {
    /**
     * Default value returned by getTheGiftStay: 3500, which is 500 more than the 3000 of
     * Gift.COMBO_TIME.
     */
    private long giftStayTime = 3500L;

    private long userId;
    private String avatar;
    private String headwear;
    private String userName;

    private long giftId;
    /**
     * Starts at 1, but the only constructor always replaces it with the live gift's loop count.
     */
    private long giftSendSize = 1L;


    private int times;

    private int highlight;
    private int svgaType;
    private List<String> guests;
    /**
     * The constructor never sets this field, so it stays null until setGiftName is called.
     */
    private String giftName;
    private String giftImg;
    private String tagUrl;

    public GiftCombo(LiveGift liveGift) {
        // The sender's uid, name, avatar and headwear are copied into this entry's own fields.
        // Reassigning them here therefore does not touch the live gift.
        LiveUser user = liveGift.getUser();
        userId = user.getUid();
        userName = user.getName();
        avatar = user.getAvatar();
        headwear = user.getHeadwear();

        giftId = liveGift.getGid();
        giftImg = liveGift.getIconUrl();
        giftSendSize = liveGift.getLoopCount();
        times = liveGift.getTimes();

        highlight = liveGift.getHighlight();//1：高亮 0：不高亮
        svgaType = liveGift.getSvgaType();
        guests = liveGift.getGuests();

        tagUrl = liveGift.getTagUrl();
    }


    /**
     * 匹配是否是同一个送礼实体
     */
    @Override
    public boolean equals(Object obj) {
        // Only the sender id and the gift id are compared. Example: user 7 sending gift 12 equals
        // another entry for user 7 and gift 12 even if their times are 1 and 5, but user 7 with
        // gift 13 is not equal. The exact getClass check keeps subclass instances from ever
        // equaling a GiftCombo.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        GiftCombo giftCombo = (GiftCombo) obj;

        if (this.userId == giftCombo.userId && this.giftId == giftCombo.giftId) {
            return true;
        } else {
            return false;
        }

    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public List<String> getGuests() {
        return guests;
    }

    public String getHeadwear() {
        return headwear;
    }

    public int getHighlight() {
        return highlight;
    }

    public int getSvgaType() {
        return svgaType;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public long getTheGiftId() {
        return giftId;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }

    public long getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public long getTheUserId() {
        return userId;
    }

    public int getTimes() {
        return times;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGuests(List<String> guests) {
        this.guests = guests;
    }

    public void setHeadwear(String headwear) {
        this.headwear = headwear;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setSvgaType(int svgaType) {
        this.svgaType = svgaType;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setTheGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setTheGiftStay(long giftStayTime) {
        this.giftStayTime = giftStayTime;
    }

    public void setTheSendGiftSize(long giftSendSize) {
        this.giftSendSize = giftSendSize;
    }

    public void setTheUserId(long userId) {
        this.userId = userId;
    }

    public void setTimes(int time) {
        this.times = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
