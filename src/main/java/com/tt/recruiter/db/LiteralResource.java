/*
 * Room entity for table literal_resource whose three key columns together form a composite primary
 * key, so a row is found or replaced only by the full lang, region and res_id triple. All fields
 * are final and set only through the constructor, so a stored string is changed by inserting a new
 * row for its key.
 */
package com.tt.recruiter.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One server-supplied string, keyed by language, region and resource id.
 */
@Entity(tableName = "literal_resource", primaryKeys = {"lang", "region", "res_id"})
public class LiteralResource {

    // Each key column is marked @NonNull because Room rejects nullable primary key fields.
    @NonNull
    @ColumnInfo(name = "lang")
    private final String lang;
    @NonNull
    @ColumnInfo(name = "region")
    private final String region;
    @NonNull
    @ColumnInfo(name = "res_id")
    private final String resId;
    // The only column outside the key, and it may be null.
    @ColumnInfo(name = "content")
    private final String content;

    // Room builds rows through this constructor because there are no setters and its parameter
    // names match the fields.
    public LiteralResource(@NonNull String lang, @NonNull String region, @NonNull String resId, String content) {
        this.lang = lang;
        this.region = region;
        this.resId = resId;
        this.content = content;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    @NonNull
    public String getRegion() {
        return region;
    }

    @NonNull
    public String getResId() {
        return resId;
    }

    public String getContent() {
        return content;
    }
}
