/*
 * Static helpers shared by the audio editor and song-list tests: they create playable song files
 * with MediaStore rows, advance the main looper, send touch drags and walk through the export
 * dialog. waitFor relies on idle, because results loaded in the background reach the main looper
 * only when it is idled.
 */
package com.ixretor.music.musicclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the audio-cut and video-to-audio tests: song files, waits, range drags, the export dialog. */
public final class AudioCutTestSupport {
    private AudioCutTestSupport() {
    }

    /** Writes a file, makes it playable for durationMs and inserts its MediaStore row; returns the row's uri. */
    public static Uri addSong(Context context, File dir, String title, String artist, int durationMs) throws Exception {
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        // The bytes are never read for playback: a MediaPlayer given this absolute path takes its
        // duration from the ShadowMediaPlayer entry registered here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The row goes through the content resolver, so whichever provider holds the media
        // authority stores it; _data ties the row back to the file path.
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

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the range view's thumb under fromX to toX. */
    public static void drag(View range, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events use the view's vertical centre so they land inside it, and their times
        // step 10 ms apart so the move and the up follow the down.
        float y = range.getHeight() / 2f;
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Taps the editor's save view, picks MP3 if asked and confirms the format dialog. */
    public static void confirmExport(Activity editor, boolean mp3) {
        editor.findViewById(R.id.ii_em_qd_xmfwj).performClick();
        // Ten milliseconds of looper time let the format dialog appear before getLatestDialog
        // reads it.
        idleFor(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (mp3) {
            dialog.findViewById(R.id.ii_em_xfaj_yt_ru8).performClick();
        }
        dialog.findViewById(R.id.ii_em_utxnynajGzyyts).performClick();
    }

    /** Idles the main looper until the condition holds (the CursorLoader works on a background thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus an idle make about 5 s: the sleep gives the
        // background load real time, and the idle delivers its result.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 5 s");
        }
    }
}
