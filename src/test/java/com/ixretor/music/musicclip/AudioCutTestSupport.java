package com.ixretor.music.musicclip;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared by the audio-cut tests: a MediaStore stand-in for authority "media", song files, waits. */
public final class AudioCutTestSupport {
    private AudioCutTestSupport() {
    }

    /** One SQLite table of audio rows; a uri ending in an id selects that row. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, album TEXT, album_id INTEGER,"
                    + " artist TEXT, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER, _data TEXT,"
                    + " is_notification INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPathSegments().size() > 3) {
                selection = "_id=?";
                args = new String[]{uri.getLastPathSegment()};
            }
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Writes a file, makes it playable for durationMs and inserts its MediaStore row; returns the row's uri. */
    public static Uri addSong(Context context, File dir, String title, String artist, int durationMs) throws Exception {
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("artist", artist);
        row.put("album", "Album");
        row.put("is_music", 1);
        row.put("_data", file.getAbsolutePath());
        row.put("duration", durationMs);
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the CursorLoader works on a background thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 5 s");
        }
    }
}
