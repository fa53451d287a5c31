package com.tt.tomato.data.db.converter;

import androidx.room.TypeConverter;

import com.tt.tomato.data.model.BillingPurchase;

public class StatusTypeConverter {

    /**
     * Stored by constant name, so renaming a Status constant breaks existing rows.
     */
    @TypeConverter
    public String statusToString(BillingPurchase.Status status) {
        return status.name();
    }

    @TypeConverter
    public BillingPurchase.Status stringToStatus(String statusName) {
        return BillingPurchase.Status.valueOf(statusName);
    }
}
