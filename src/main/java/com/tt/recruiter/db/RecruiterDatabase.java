/*
 * Room database whose single entity is LiteralResource, at schema version 1. getInstance builds
 * one process-wide instance on its first call, and callers reach the strings through the DAO it
 * returns.
 */
package com.tt.recruiter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The server-supplied strings, in database file "recruiter". Lookups run on the caller's thread,
 * the main thread included.
 */
@Database(entities = {LiteralResource.class}, version = 1, exportSchema = false)
public abstract class RecruiterDatabase extends RoomDatabase {

    // Volatile, so the double-checked lock in getInstance hands other threads a fully built
    // instance.
    private static volatile RecruiterDatabase instance;

    public abstract LiteralResourceDao getLiteralResourceDao();

    public static RecruiterDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (RecruiterDatabase.class) {
                if (instance == null) {
                    // The second null check inside the lock keeps two racing first callers from
                    // building two databases, and the application context keeps an Activity passed
                    // in from being held.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RecruiterDatabase.class, "recruiter")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
