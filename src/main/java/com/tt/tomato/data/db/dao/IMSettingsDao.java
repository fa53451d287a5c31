/*
 * Room access to table im_settings: insert with replace, read every row, or clear the table.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tt.tomato.data.model.IMSettings;

import java.util.List;

@Dao
public interface IMSettingsDao {

    /**
     * A row whose primary key already exists replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(IMSettings... settings);

    @Query("SELECT * FROM im_settings")
    List<IMSettings> findAll();

    @Query("DELETE from im_settings")
    void deleteAll();
}
