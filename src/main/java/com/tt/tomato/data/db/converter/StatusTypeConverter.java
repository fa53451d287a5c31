package com.tt.tomato.data.db.converter;

import androidx.room.TypeConverter;

import com.tt.tomato.data.model.BillingPurchase;

public class StatusTypeConverter {

    /**
     * Stored by constant name, so renaming a Status constant breaks existing rows. No status
     * (a pending purchase) is stored as NULL.
     */
    @TypeConverter
    public String statusToString(BillingPurchase.Status status) {
        return status == null ? null : status.name();
    }

    @TypeConverter
    public BillingPurchase.Status stringToStatus(String statusName) {
        return statusName == null ? null : BillingPurchase.Status.valueOf(statusName);
    }
}
