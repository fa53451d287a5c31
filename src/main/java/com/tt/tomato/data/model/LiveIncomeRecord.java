/*
 * One income entry parsed from JSON: a date string, a total, three separate amounts and a remark.
 * It also has a selected flag, the one field that carries no JSON key annotation.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveIncomeRecord {
    @SerializedName("date")
    private String mDate;
    @SerializedName("income")
    private long mIncome;
    @SerializedName("incomeGift")
    private long mIncomeGift;
    /**
     * The JSON key incomeHd fills this field, which is exposed through getIncomeReward and
     * setIncomeReward.
     */
    @SerializedName("incomeHd")
    private long mIncomeReward;
    @SerializedName("incomeTicket")
    private long mIncomeTicket;
    /**
     * Unlike every other field here it has no SerializedName. It starts false, is read through
     * selected() and is changed through setSelected.
     */
    private boolean mSelected;
    @SerializedName("remark")
    private String mRemark;

    public String getDate() {
        return mDate;
    }

    public long getIncome() {
        return mIncome;
    }

    public long getIncomeGift() {
        return mIncomeGift;
    }

    public long getIncomeReward() {
        return mIncomeReward;
    }

    public long getIncomeTicket() {
        return mIncomeTicket;
    }

    public String getRemark() {
        return mRemark;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setIncome(long income) {
        mIncome = income;
    }

    public void setIncomeGift(long incomeGift) {
        mIncomeGift = incomeGift;
    }

    public void setIncomeReward(long incomeReward) {
        mIncomeReward = incomeReward;
    }

    public void setIncomeTicket(long incomeTicket) {
        mIncomeTicket = incomeTicket;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
