/*
 * Declares Room access to the music table: read all rows, insert rows and replace on a key
 * conflict, and delete the given rows by their key.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tt.tomato.data.model.Music;

import java.util.List;

@Dao
public interface MusicDao {
  @Query("SELECT * FROM music")
  List<Music> getAll();

  @Insert(onConflict =  OnConflictStrategy.REPLACE)
  void insert(Music... musics);

  @Delete
  void delete(Music... musics);
}
