/*
 * Gson-mapped gift chat message: gift name and icon, a count, a price with its unit name and icon,
 * an amount and two texts. Each numeric field is a long that defaults to 0 when its key is absent.
 * No method here derives amount from count and price or checks them against each other, so each
 * keeps whatever value the payload sent.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatGift {

    /**
     * Read independently of count and price; for example a payload with count 3, price 10 and
     * amount 0 keeps all three as given.
     */
    @SerializedName("amount")
    private long mAmount;
    @SerializedName("count")
    private long mCount;
    @SerializedName("giftIconUrl")
    private String mGiftIconUrl;
    @SerializedName("giftName")
    private String mGiftName;
    @SerializedName("price")
    private long mPrice;
    @SerializedName("priceUnitIconUrl")
    private String mPriceUnitIconUrl;
    @SerializedName("priceUnitName")
    private String mPriceUnitName;
    /**
     * text and textInList come from separate keys and are set independently; neither falls back to
     * the other when null.
     */
    @SerializedName("text")
    private String mText;
    @SerializedName("textInList")
    private String mTextInList;

    public long getAmount() {
        return mAmount;
    }

    public long getCount() {
        return mCount;
    }

    public String getGiftIconUrl() {
        return mGiftIconUrl;
    }

    public String getGiftName() {
        return mGiftName;
    }

    public long getPrice() {
        return mPrice;
    }

    public String getPriceUnitIconUrl() {
        return mPriceUnitIconUrl;
    }

    public String getPriceUnitName() {
        return mPriceUnitName;
    }

    public String getText() {
        return mText;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public void setAmount(long amount) {
        this.mAmount = amount;
    }

    public void setCount(long count) {
        this.mCount = count;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.mGiftIconUrl = giftIconUrl;
    }

    public void setGiftName(String giftName) {
        this.mGiftName = giftName;
    }

    public void setPrice(long price) {
        this.mPrice = price;
    }

    public void setPriceUnitIconUrl(String priceUnitIconUrl) {
        this.mPriceUnitIconUrl = priceUnitIconUrl;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.mPriceUnitName = priceUnitName;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }
}
