/*
 * Stores PayloadType by constant name; valueOf throws IllegalArgumentException for a name no
 * constant has, so renaming one breaks existing rows.
 */
package com.tt.tomato.data.db.converter;

import androidx.room.TypeConverter;

import com.tt.tomato.data.im.payload.PayloadType;

public class PayloadTypeConverter {

    @TypeConverter
    public String payloadTypeToString(PayloadType payloadType) {
        return payloadType.name();
    }

    @TypeConverter
    public PayloadType stringToPayloadType(String payloadTypeName) {
        return PayloadType.valueOf(payloadTypeName);
    }
}
