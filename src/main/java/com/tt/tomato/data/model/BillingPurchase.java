/*
 * Room entity with mutable fields, built through the default constructor and filled through one
 * setter per column. The status column is mapped through StatusTypeConverter, which is declared on
 * the class, and the id is assigned by SQLite.
 */
package com.tt.tomato.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.StatusTypeConverter;

/**
 * A Google Play purchase of one user, stored in table billing_purchase from the moment the order
 * is created until the backend has acknowledged it. A row with a token and no status is pending.
 */
@Entity(tableName = "billing_purchase")
@TypeConverters({StatusTypeConverter.class})
public class BillingPurchase {

    // These are the states that the status column holds once it is set.
    public enum Status {
        CREATEED, PAYED, CONSUMED, CONSUMED_NOACK, ACKED
    }

    // With autoGenerate, a row inserted with id 0 receives the next SQLite row id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long mId;
    @ColumnInfo(name = "uid")
    private long mUid;
    @ColumnInfo(name = "sku")
    private String mSku;
    @ColumnInfo(name = "token")
    private String mPurchaseToken;
    // A price text kept as a String, apart from the numeric price_micros below.
    @ColumnInfo(name = "price")
    private String mPrice;
    // Google Play Billing gives prices in micros, millionths of the currency unit, so 990000
    // stands for 0.99.
    @ColumnInfo(name = "price_micros")
    private long mPriceMicros;
    @ColumnInfo(name = "currency")
    private String mCurrency;
    @ColumnInfo(name = "status")
    private Status mStatus;
    @ColumnInfo(name = "time")
    private long mTime;

    public long getId() {
        return mId;
    }

    public long getUid() {
        return mUid;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceMicros() {
        return mPriceMicros;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Status getStatus() {
        return mStatus;
    }

    public long getTime() {
        return mTime;
    }

    // Room fills each private field through its setter, so every column needs one here. setId also
    // lets a caller store the generated id after an insert.
    public void setId(long id) {
        mId = id;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setPriceMicros(long priceMicros) {
        mPriceMicros = priceMicros;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
