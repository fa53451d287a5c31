/*
 * Process-wide singleton, obtained through getManager, that queries the media store's external
 * audio table. Each matching row becomes one Music object, and the resulting list is built fresh
 * on every call. Only the application context is kept.
 */
package com.tt.tomato.data.file;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tt.tomato.data.model.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Files on the device: the music tracks the media store knows.
 */
public class FileManager {

    /**
     * Volatile, so the double-checked lock in getManager hands other threads a fully built
     * instance.
     */
    private static volatile FileManager sManager;

    private final Context mContext;

    private FileManager(Context context) {
        // Holding the application context keeps an Activity passed in from being held by the
        // singleton.
        mContext = context.getApplicationContext();
    }

    public static FileManager getManager(Context context) {
        if (sManager == null) {
            synchronized (FileManager.class) {
                if (sManager == null) {
                    sManager = new FileManager(context);
                }
            }
        }
        return sManager;
    }

    /**
     * Every track marked as music, sorted by title; empty when the store has none.
     */
    public List<Music> getLocalMusics() {
        List<Music> musics = new ArrayList<>();
        // The Music constructor below reads the cursor by index, so DATA is column 0 and DURATION
        // column 5. Adding or reordering a column here shifts those indices.
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
        };
        // The selection keeps only rows whose IS_MUSIC flag is non-zero, and the rows are sorted
        // by TITLE. The try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // ContentResolver.query may return null, for example when the provider is unavailable.
            // In that case the empty list is returned.
            if (cursor == null) {
                return musics;
            }
            while (cursor.moveToNext()) {
                musics.add(new Music(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getLong(5)));
            }
        }
        return musics;
    }
}
