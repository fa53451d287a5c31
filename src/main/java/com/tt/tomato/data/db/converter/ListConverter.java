/*
 * Room converter storing a List<String> as Gson JSON text and parsing it back; the anonymous
 * TypeToken keeps the element type past erasure so fromJson yields strings.
 */
package com.tt.tomato.data.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListConverter {
    @TypeConverter
    public String toJson(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public List<String> fromJson(String string) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

}
