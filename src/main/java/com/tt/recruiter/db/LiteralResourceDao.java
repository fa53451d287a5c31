package com.tt.recruiter.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LiteralResourceDao {

    // A newer string for the same key replaces the old one.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiteralResource resource);

    @Query("SELECT * FROM literal_resource WHERE lang = :lang AND region = :region AND res_id = :resId")
    LiteralResource findResource(String lang, String region, String resId);
}
