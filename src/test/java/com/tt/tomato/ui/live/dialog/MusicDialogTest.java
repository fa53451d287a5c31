/*
 * Tests the anchor's music panel in a voice room. mediaStore registers a content provider under
 * the MediaStore authority whose every query returns a fixed cursor of temporary mp3 files.
 * openMusic grants the media permissions and clicks More then Music to reach the panel. mixing
 * reads, by reflection, the path the RtcEngine class is mixing into the stream. The tests check
 * that path and the liked-music table reached through DatabaseFactory after each tap, covering
 * play, pause, like, next and remove, and an empty store that reloads from its tip. leave closes
 * the push room after each test.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.ui.live.activity.AnchorRoomTest;
import com.tt.tomato.ui.live.activity.LivePushActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MusicDialogTest extends AppTest {

    @After
    public void leave() {
        // Runs after every test so one test's push room does not carry over into the next.
        AnchorRoomTest.leavePush();
    }

    /** The device's media store holds these songs (files that exist). */
    private static void mediaStore(String... songs) throws Exception {
        // The columns are the audio fields the panel reads; each row gets a real temp file's path
        // and length, so the listed songs point at files that exist.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION});
        for (String song : songs) {
            // createTempFile uses the song name as prefix, so the path contains the title, which
            // is what the mixing checks match with contains.
            File file = Files.createTempFile(song, ".mp3").toFile();
            // Every song gets the same duration, 185000 ms, that is 3 min 5 s.
            cursor.addRow(new Object[]{file.getPath(), song, "Album", "Artist of " + song, file.length(), 185000L});
        }
        // Also called mid-test, so the store can hold new rows before the panel reloads.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows(cursor));
    }

    /** Ana opens her voice room, More → Music, with the device's media store holding these songs. */
    private static View openMusic(LivePushActivity push, String... songs) throws Exception {
        mediaStore(songs);
        // Both media read permissions are granted before the panel opens, so its read of the store
        // is permitted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        push.findViewById(R.id.live_iv_more).performClick();
        settle();
        ArrayList<View> found = new ArrayList<>();
        AnchorRoomTest.dialog(push, "LiveMoreDialog").findViewsWithText(found, push.getString(R.string.music), View.FIND_VIEWS_WITH_TEXT);
        // The text match may be a label inside the menu item, so the loop below climbs parents to
        // the view with the click listener.
        View item = found.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The panel is added after the click has been handled, so the test waits until a fragment
        // tagged MusicDialog exists.
        waitFor(() -> AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "MusicDialog") != null);
        settle();
        return AnchorRoomTest.dialog(push, "MusicDialog");
    }

    /** The device's media store: its audio rows. */
    static class MediaStoreRows extends ContentProvider {
        /**
         * The one cursor returned for every query, whatever the uri, projection, selection or
         * order.
         */
        private final Cursor rows;

        MediaStoreRows(Cursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // All query arguments are ignored, so any query on this authority sees the same rows.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update are not used by the panel's read, so they answer
            // null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The file the Agora stand-in is mixing into the stream. */
    private static String mixing() {
        try {
            // audioMixingPath is read with setAccessible, so the test sees the path even though
            // the field is private; null means nothing is mixing.
            Field f = io.agora.rtc2.RtcEngine.class.getDeclaredField("audioMixingPath");
            f.setAccessible(true);
            return (String) f.get(io.agora.rtc2.RtcEngine.current());
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Finds the TextView whose text equals the song name anywhere under the list, then climbs to
     * the list's direct child so that row's own buttons can be found.
     */
    private static View row(View panel, int list, String song) {
        RecyclerView rv = panel.findViewById(list);
        View name = find(rv, v -> v instanceof android.widget.TextView && song.contentEquals(((android.widget.TextView) v).getText()));
        while (name.getParent() != rv) name = (View) name.getParent();
        return name;
    }

    @Test
    public void theAnchorPlaysALocalSongInHerVoiceRoom() throws Exception {
        LivePushActivity push = AnchorRoomTest.openVoiceRoom();
        View panel = openMusic(push, "Rain", "Sun");
        // No liked songs yet: the liked page shows its empty state; its add button opens the local songs.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.music_liked_empty).getVisibility());
        panel.findViewById(R.id.music_liked_add).performClick();
        waitFor(() -> texts(panel).contains("Rain") && texts(panel).contains("Sun"));

        row(panel, R.id.music_local_rv, "Rain").findViewById(R.id.item_music).performClick();
        // Mixing starts after the tap has been handled, so the wait checks both that a path is set
        // and that it is the Rain temp file.
        waitFor(() -> mixing() != null && mixing().contains("Rain"));
        settle();
        assertEquals("Rain", ((android.widget.TextView) panel.findViewById(R.id.music_dialog_name)).getText().toString());

        // Pause stops the mixing; add keeps the song among the liked ones.
        panel.findViewById(R.id.music_dialog_play).performClick();
        waitFor(() -> mixing() == null);
        row(panel, R.id.music_local_rv, "Sun").findViewById(R.id.item_music_add).performClick();
        // Adding writes to the music table; a single row means Sun alone is liked.
        waitFor(() -> DatabaseFactory.sharedInstance().musicDao().getAll().size() == 1);
        assertEquals("Sun", DatabaseFactory.sharedInstance().musicDao().getAll().get(0).getName());

        // Next plays the liked song; remove takes it off the liked list.
        panel.findViewById(R.id.music_dialog_play).performClick();
        // Play resumes mixing; audioMixingFinished then signals the end of the current song so the
        // panel moves on to the liked song Sun.
        waitFor(() -> mixing() != null);
        io.agora.rtc2.RtcEngine.audioMixingFinished();
        waitFor(() -> mixing() != null && mixing().contains("Sun"));
        row(panel, R.id.music_liked_rv, "Sun").findViewById(R.id.item_music_delete).performClick();
        // Removing deletes the row from the music table, and the liked page falls back to its
        // empty state.
        waitFor(() -> DatabaseFactory.sharedInstance().musicDao().getAll().isEmpty());
        settle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.music_liked_empty).getVisibility());
    }

    @Test
    public void aDeviceWithoutMusicShowsTheEmptyList() throws Exception {
        LivePushActivity push = AnchorRoomTest.openVoiceRoom();
        View panel = openMusic(push);
        panel.findViewById(R.id.music_liked_add).performClick();
        settle();
        RecyclerView local = panel.findViewById(R.id.music_local_rv);
        // With no rows the local list shows the no-data tip instead of song items, and nothing
        // starts mixing.
        waitFor(() -> texts(local).contains(push.getString(R.string.no_data_and_retry)));
        assertTrue(find(local, v -> v.getId() == R.id.item_music) == null);
        assertNull(mixing());
        // Its tip reloads: a song stored since then shows.
        mediaStore("Rain");
        // Tapping the tip reloads the list, which now picks up the Rain row registered just above.
        find(local, v -> v.getId() == R.id.empty_tv_tips).performClick();
        waitFor(() -> texts(local).contains("Rain"));
    }
}
