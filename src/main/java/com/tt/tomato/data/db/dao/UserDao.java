/*
 * Declares Room access to the user table: clear every row, read all rows, insert with replacement
 * on a key conflict, and update one user with REPLACE on conflict.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tt.tomato.data.model.User;

import java.util.List;

@Dao
public interface UserDao {
  @Query("DELETE from user")
  void deleteAll();

  @Query("SELECT * FROM user")
  List<User> getAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(User... users);

  @Update(onConflict = OnConflictStrategy.REPLACE)
  void update(User user);
}
