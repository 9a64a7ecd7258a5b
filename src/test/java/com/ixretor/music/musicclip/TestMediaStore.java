/*
 * A content provider under the media authority, backed by an in-memory SQLite database, so that
 * MediaStore inserts and queries made in tests come back with the same rows. Audio and video share
 * one schema of MediaStore columns, and thumbnails have a smaller table of their own. Only query
 * and insert act; delete and update change nothing and return 0.
 */
package com.ixretor.music.musicclip;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Stands in for the system media provider (authority "media"): one SQLite table each for the audio rows, the
 * video rows and the stored video thumbnails, chosen by the Uri's path (.../audio/media, .../video/media,
 * .../video/thumbnails); a Uri ending in an id selects that row; other Uris answer an empty cursor.
 */
public class TestMediaStore extends ContentProvider {
    SQLiteDatabase db;

    /**
     * This must run before anything resolves a media uri, as SongPickerTest.open does before
     * inserting its rows.
     */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"audio", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
                    + " album TEXT, album_id INTEGER, bucket_display_name TEXT, duration INTEGER, date_modified INTEGER,"
                    + " _size INTEGER, mime_type TEXT, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
                    + " is_notification INTEGER)");
        }
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, kind INTEGER, video_id INTEGER)");
        return true;
    }

    /** "audio", "video" or "thumbnails" for .../audio/media[/id], .../video/media[/id], .../video/thumbnails[/id], else null. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() > 2 && path.get(1).equals("video") && path.get(2).equals("thumbnails")) {
            return "thumbnails";
        }
        return path.size() > 2 && path.get(2).equals("media") && path.get(1).matches("audio|video") ? path.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (table(uri) == null) {
            // An unknown uri yields an empty cursor with the requested columns instead of an
            // error.
            return new MatrixCursor(projection);
        }
        // A fourth segment is taken as the row id: .../audio/media/5 becomes _id=5 and replaces
        // any selection the caller passed.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id=?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the caller's uri, so an insert at .../audio/media that
        // gets id 1 answers .../audio/media/1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
