/*
 * Opens AudioCutActivity on an empty temporary Song.mp3 that ShadowMediaPlayer reports as 60 s
 * long, moves the range by dragging the CutRangeView thumbs, and checks the labels, the player
 * position and what export starts. Each test calls open() first, because it sets path, controller
 * and activity, and close() tears the activity down only when one was opened. On the 60 s file a
 * fraction f of the track maps to f × 60000 ms, so 0.25 to 0.75 selects 15000 to 45000 ms.
 */
package com.ixretor.music.musicclip.audio.clip;

import static com.ixretor.music.musicclip.AudioCutTestSupport.confirmExport;
import static com.ixretor.music.musicclip.AudioCutTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import app.clip.gallery.ClipParams;
import com.ixretor.music.musicclip.AudioCutTestSupport;
import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.audioclip.CutRangeView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The audio editor on a 60 s file: range labels, export to the share screen, end of playback. */
@RunWith(RobolectricTestRunner.class)
public class AudioCutTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<AudioCutActivity> controller;
    private AudioCutActivity activity;
    private String path;

    private AudioCutActivity open(boolean playable) throws Exception {
        path = tmp.newFile("Song.mp3").getAbsolutePath();
        // Without this media info the player cannot open the file, which is the case
        // unreadableFileToastsAndFinishes covers.
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        controller = Robolectric.buildActivity(AudioCutActivity.class, new Intent().putExtra("AudioPath", path)).setup();
        activity = controller.get();
        // 100 ms of looper time run the work the activity posted during setup before any test
        // reads its views.
        idleFor(100);
        return activity;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the thumb under fromPos (a thumb position in px) to the first position at or past the fraction. */
    private void drag(int fromPos, float fraction) {
        CutRangeView range = activity.rangeView;
        int thumb = range.thumbWidth;
        // The track is the width left after one thumb on each side, measured in pixels.
        int track = range.getWidth() - 2 * thumb;
        // Right-thumb positions count one thumb width further along, hence the offset when fromPos
        // is not 0, and ceil puts the target at or past the fraction. With width 1000 and thumb 50
        // the track is 900, so 0.75 from the right thumb gives 50 + 675 = 725 and the touch goes
        // to the thumb centre at 750.
        int to = (fromPos == 0 ? 0 : thumb) + (int) Math.ceil(track * fraction);
        AudioCutTestSupport.drag(range, fromPos + thumb / 2, to + thumb / 2);
        idleFor(10);
    }

    private void selectRange(float start, float end) {
        drag(0, start);
        // The left thumb moves first; the right thumb is then grabbed at its current rightPos.
        drag(activity.rangeView.rightPos, end);
    }

    /** Save view, optionally the MP3 radio, then OK; returns what was started. */
    private ShadowActivity.IntentForResult export(boolean mp3) {
        // Export needs mounted external storage, and setting it on each call keeps both exports in
        // one test alike.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        confirmExport(activity, mp3);
        idleFor(60);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void assertExported(ShadowActivity.IntentForResult started, boolean mp3) {
        assertEquals(RingtoneShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(260, started.requestCode);
        assertFalse(started.intent.getBooleanExtra("isSaved", true));
        ClipParams p = started.intent.getParcelableExtra("param");
        String name = activity.getString(R.string.app_name);
        File out = new File(p.savePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), name), out.getParentFile());
        // The saved name is the app name, an underscore, digits and the chosen extension, for
        // example <app_name>_123.wav.
        assertTrue(out.getName(), out.getName().matches(name + "_\\d+\\." + (mp3 ? "mp3" : "wav")));
        assertEquals(2, p.mediaType);
        assertEquals(path, p.inputPath);
        assertEquals(mp3, p.mp3);
        assertEquals(out.getName(), p.fileName);
        assertTrue(p.cutEnabled);
        // 15000 to 45000 ms is the 0.25 to 0.75 selection every export test makes on the 60 s
        // file.
        assertEquals(15000, p.startMs);
        assertEquals(45000, p.endMs);
    }

    @Test
    public void rangeChangeUpdatesBothLabels() throws Exception {
        open(true);
        assertEquals("Song.mp3", text(R.id.ii_em_nsktYjcy));
        assertEquals("TOTAL:01:00", text(R.id.ii_em_y_ytyfq));
        assertEquals("00:00", text(R.id.ii_em_y_xyfwy));
        assertEquals("01:00", text(R.id.ii_em_y_jsi));
        // The start label shows at the left edge on opening, the end label to its right.
        assertEquals(0f, activity.findViewById(R.id.ii_em_y_xyfwy).getX(), 0f);
        assertTrue(activity.findViewById(R.id.ii_em_y_jsi).getX() > 0);

        selectRange(0.25f, 0.75f);
        assertEquals("00:15", text(R.id.ii_em_y_xyfwy));
        assertEquals("00:45", text(R.id.ii_em_y_jsi));
        // Moving the start thumb also seeks the player to the new start at 15000 ms.
        assertEquals(15000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void exportStartsShareScreenInWavAndMp3() throws Exception {
        open(true);
        selectRange(0.25f, 0.75f);
        assertExported(export(false), false);
        assertExported(export(true), true);
    }

    @Test
    public void exportUnderTwoSecondsStartsNothing() throws Exception {
        open(true);
        // 0.25 to 0.28 of 60 s is about 1.8 s, under two seconds, so nothing starts and the toast
        // is formatted with 2.
        selectRange(0.25f, 0.28f);
        assertNull(export(false));
        assertEquals(String.format(activity.getString(R.string.zh_em_fzint_lwjfyx), 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endOfSelectionPlaybackRewindsToRangeStart() throws Exception {
        open(true);
        // Only the start moves, to 15 s; the end stays at 60 s.
        drag(0, 0.25f);
        activity.findViewById(R.id.ii_em_f_uwj_nhts).performClick();
        idleFor(10);
        assertTrue(activity.mediaPlayer.isPlaying());
        // 46 s covers the 45 s from 15 s to the end, plus a margin; playback must stop, rewind to
        // the range start and deselect the pause view.
        idleFor(46000);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(15000, activity.mediaPlayer.getCurrentPosition());
        assertFalse(activity.findViewById(R.id.ii_em_f_uqfd_nhts).isSelected());
    }

    @Test
    public void unreadableFileToastsAndFinishes() throws Exception {
        open(false);
        // No media info is registered for this file, so opening fails and the screen toasts and
        // finishes.
        assertEquals("Not Support this format now!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
