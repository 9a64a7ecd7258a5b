/*
 * Robolectric tests drive the video flow end to end: ClipSelectActivity lists MediaStore videos,
 * checks the picked one, and starts ClipEditActivity, whose range view and VideoClipView player
 * build the ClipParams handed to RingtoneShareActivity. Each test first seeds files, MediaStore
 * rows and shadow extractor, metadata and player data through addVideo, and only then builds an
 * activity, so the activity sees that data when it starts. The TemporaryFolder holds the video
 * files, and the path helper rebuilds the same absolute paths so that intent extras and ClipParams
 * fields can be compared as strings.
 */
package com.ixretor.music.musicclip.clip;

import static com.ixretor.music.musicclip.AudioCutTestSupport.confirmExport;
import static com.ixretor.music.musicclip.AudioCutTestSupport.drag;
import static com.ixretor.music.musicclip.AudioCutTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.clip.gallery.ClipParams;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.VideoClipView;
import com.ixretor.music.musicclip.TestMediaStore;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.audioclip.CutRangeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Video to audio: pick a MediaStore video, check it, cut a range in the editor, export. */
@RunWith(RobolectricTestRunner.class)
public class VideoToAudioTest {
    /**
     * The root's absolute paths go into the MediaStore DATA column and come back in extras, so
     * every expected path is built from it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The application context serves the content resolver, string resources, intents and the
     * package manager query.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Installed before any insert so that rows added by addVideo land in the store the
        // activities query.
        TestMediaStore.install();
        // Storage is marked mounted because the export test expects the output under
        // Environment.getExternalStorageDirectory().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A video file in dir with its MediaStore row, extractor tracks (audio if asked), metadata and player info. */
    private Uri addVideo(String dir, String name, int durationMs, long modified, boolean audio) throws Exception {
        // mkdirs creates every level, since dir can be nested such as "DCIM/Camera".
        File d = new File(folder.getRoot(), dir);
        d.mkdirs();
        File file = new File(d, name);
        // createNewFile returns false for an existing file, so adding the same dir and name twice
        // in one test fails here.
        assertTrue(file.createNewFile());
        String path = file.getPath();
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 360);
        // KEY_DURATION is in microseconds, and the long literal keeps the product from overflowing
        // int for durations above 2,147,483 ms; 100000 ms becomes 100,000,000.
        video.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, new byte[0]);
        // With audio false the extractor reports only the video track, which is what
        // videoWithoutAudioTrackToastsAndOpensNothing depends on.
        if (audio) {
            MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            sound.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), sound, new byte[0]);
        }
        // Metadata is keyed by the plain path, and one entry carries durationMs as a decimal
        // string.
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "360");
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, 9, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, 24, "0");
        // The same player info is registered under both the path and the file Uri data source, so
        // it is found whichever form the player is given.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), info);
        // TITLE is the text matched on each list row, BUCKET_DISPLAY_NAME groups by folder and
        // DATE_MODIFIED orders the folders.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        row.put(MediaStore.Video.Media.TITLE, name);
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, dir);
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        // The returned content Uri is what the send intent test passes as EXTRA_STREAM.
        return app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * setup() runs the activity through create, start and resume, so the list is populated before
     * any lookup.
     */
    private ClipSelectActivity openList() {
        return Robolectric.buildActivity(ClipSelectActivity.class).setup().get();
    }

    /** Taps the row titled title, then the confirm view. */
    private static void pickAndConfirm(ClipSelectActivity list, String title) {
        // Only attached children are searched, and every child whose title matches is clicked, so
        // duplicate titles would all be tapped.
        RecyclerView rows = list.findViewById(R.id.ii_em_anijt_qnxy);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.ii_em_a_sfrj)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The confirm view is clicked after the loop, acting on whatever row the clicks selected.
        list.findViewById(R.id.ii_em_a_gys_sjcy).performClick();
    }

    private ClipEditActivity openEditor(String path) {
        // The extra carries a plain file path rather than a Uri string.
        Intent intent = new Intent(app, ClipEditActivity.class).putExtra("videoUri", path);
        ClipEditActivity editor = Robolectric.buildActivity(ClipEditActivity.class, intent).setup().get();
        idleFor(200);
        return editor;
    }

    /**
     * Builds the same absolute string that addVideo stores in DATA, so equality with extras and
     * ClipParams holds.
     */
    private static String path(String dirAndName, TemporaryFolder folder) {
        return new File(folder.getRoot(), dirAndName).getPath();
    }

    /**
     * The Camera folder comes first despite the oldest date (100), then Movies (300), then
     * Download (200); 65000 ms on the Movies row shows as "01:05".
     */
    @Test
    public void listShowsVideosCameraFolderFirstThenNewestFolder() throws Exception {
        addVideo("Movies", "b.mp4", 65000, 300, true);
        addVideo("Download", "c.mp4", 5000, 200, true);
        addVideo("DCIM/Camera", "a.mp4", 3000, 100, true);
        RecyclerView rows = openList().findViewById(R.id.ii_em_anijt_qnxy);
        assertEquals(3, rows.getChildCount());
        String[] titles = {"a.mp4", "b.mp4", "c.mp4"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.ii_em_a_sfrj)).getText().toString());
        }
        assertEquals("01:05", ((TextView) rows.getChildAt(1).findViewById(R.id.ii_em_a_izwfynts)).getText().toString());
    }

    /**
     * c.mp4 sits in Download (modified 200), so it is row 1 after Movies, and that row must be
     * marked selected once it is confirmed.
     */
    @Test
    public void pickingVideoWithAudioOpensEditorWithItsPath() throws Exception {
        addVideo("Movies", "b.mp4", 65000, 300, true);
        addVideo("Download", "c.mp4", 5000, 200, true);
        ClipSelectActivity list = openList();
        pickAndConfirm(list, "c.mp4");
        idleFor(10);
        RecyclerView rows = list.findViewById(R.id.ii_em_anijt_qnxy);
        assertTrue(rows.getChildAt(1).findViewById(R.id.ii_em_a_nyjr_x_n).isSelected());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClipEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path("Download/c.mp4", folder), next.getStringExtra("videoUri"));
        // The list finishes itself after starting the editor.
        assertTrue(list.isFinishing());
    }

    /**
     * No intent is started and the list stays open; only the toast reports the missing audio
     * track.
     */
    @Test
    public void videoWithoutAudioTrackToastsAndOpensNothing() throws Exception {
        addVideo("Movies", "mute.mp4", 65000, 300, false);
        ClipSelectActivity list = openList();
        pickAndConfirm(list, "mute.mp4");
        assertEquals(app.getString(R.string.zh_em_xjqjhy_anijt_st_fzint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }

    /**
     * The row is inserted without creating the file or any shadow media data, so DATA names a file
     * that does not exist.
     */
    @Test
    public void missingFileToastsAndOpensNothing() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path("Movies/gone.mp4", folder));
        row.put(MediaStore.Video.Media.TITLE, "gone.mp4");
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "Movies");
        row.put(MediaStore.Video.Media.DURATION, 4000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        ClipSelectActivity list = openList();
        pickAndConfirm(list, "gone.mp4");
        // showedToast matches any toast shown with that text, not only the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.zh_em_xjqjhy_anijt_ijxywtd)));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }

    /**
     * 100000 ms shows as "TOTAL:01:40", and the end label starts at the full length.
     */
    @Test
    public void draggingRangeThumbsUpdatesBothLabels() throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        ClipEditActivity editor = openEditor(path("Movies/b.mp4", folder));
        assertEquals("TOTAL:01:40", editor.totalTimeText.getText().toString());
        assertEquals("01:40", editor.endTimeText.getText().toString());
        assertEquals(0f, editor.startTimeText.getX(), 0f);
        assertTrue(editor.endTimeText.getX() > 0);
        CutRangeView range = editor.rangeSlider;
        int thumb = CutRangeView.getThumbWidth(range);
        // The track is the view width minus one thumb on each side, the span that the fractions
        // below are taken of.
        int track = range.getWidth() - 2 * thumb;
        assertTrue(track > 0);
        // Thumb centres: the left one at thumb/2, the right one at track + 1.5 thumb.
        drag(range, thumb / 2f, thumb / 2f + Math.round(track * 0.305f));
        drag(range, track + thumb * 1.5f, thumb * 1.5f + Math.round(track * 0.705f));
        assertEquals("00:30", editor.startTimeText.getText().toString());
        assertEquals("01:10", editor.endTimeText.getText().toString());
        assertTrue(editor.startTimeText.getX() > 0 && editor.endTimeText.getX() > editor.startTimeText.getX());
        idleFor(10);
        // After the drags the player's position equals its range start.
        assertEquals(editor.player.startPos, editor.player.getCurrentPosition());
    }

    /** Sets the range as the range view reports it, opens the format dialog, picks a format and confirms. */
    private ClipEditActivity exportRange(String path, float start, float end, boolean mp3) {
        // Opening the editor includes its idleFor(200).
        ClipEditActivity editor = openEditor(path);
        // Calls the range listener directly with fractions of the duration, skipping touch
        // handling: 0.25 of 100000 ms is 25000.
        CutRangeView.getListener(editor.rangeSlider).onRangeChanged(start, end);
        confirmExport(editor, mp3);
        idleFor(100);
        return editor;
    }

    /**
     * The range 0.25 to 0.5 of 100000 ms must arrive as startMs 25000 and endMs 50000, with
     * cutEnabled set.
     */
    private void checkExport(boolean mp3) throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        String video = path("Movies/b.mp4", folder);
        ClipEditActivity editor = exportRange(video, 0.25f, 0.5f, mp3);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The share screen is started for a result with request code 2005.
        assertEquals(2005, started.requestCode);
        assertEquals(RingtoneShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertFalse(started.intent.getBooleanExtra("isSaved", true));
        ClipParams params = started.intent.getParcelableExtra("param");
        String name = app.getString(R.string.app_name);
        File out = new File(params.savePath);
        // The output goes into a folder named after app_name under external storage, with a file
        // name of app_name, an underscore, digits and the chosen extension.
        assertEquals(new File(Environment.getExternalStorageDirectory(), name).getPath(), out.getParent());
        assertTrue(out.getName().matches(name + "_\\d+\\." + (mp3 ? "mp3" : "wav")));
        assertEquals(out.getName(), params.fileName);
        assertEquals(1, params.mediaType);
        assertEquals(video, params.inputPath);
        assertEquals(25000, params.startMs);
        assertEquals(50000, params.endMs);
        assertTrue(params.cutEnabled);
        assertEquals(mp3, params.mp3);
    }

    @Test
    public void exportAsWavStartsShareScreenWithClipParams() throws Exception {
        checkExport(false);
    }

    @Test
    public void exportAsMp3StartsShareScreenWithClipParams() throws Exception {
        checkExport(true);
    }

    /**
     * 0.5 to 0.519 of 100000 ms is 50000 to 51900 ms, 1.9 s, below two seconds, so a toast
     * formatted with 2 replaces the export.
     */
    @Test
    public void exportUnderTwoSecondsToastsAndStartsNothing() throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        ClipEditActivity editor = exportRange(path("Movies/b.mp4", folder), 0.5f, 0.519f, false);
        assertEquals(String.format(app.getString(R.string.zh_em_anijt_lwjfyx), 2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * An ACTION_SEND intent with type video/mp4 must resolve to ClipEditActivity, which turns the
     * content Uri back into the file path from DATA.
     */
    @Test
    public void sendIntentWithVideoStreamOpensEditorOnThatFile() throws Exception {
        Uri row = addVideo("Movies", "shared.mp4", 100000, 300, true);
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, row);
        assertEquals(ClipEditActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo.name);
        ClipEditActivity editor = Robolectric.buildActivity(ClipEditActivity.class, send).setup().get();
        assertEquals(path("Movies/shared.mp4", folder), editor.player.videoPath);
        assertEquals("TOTAL:01:40", editor.totalTimeText.getText().toString());
        assertFalse(editor.isFinishing());
    }

    /**
     * The surface becoming available starts playback, sets autoPlayed and clears the loading
     * overlay.
     */
    @Test
    public void surfaceReadyStartsPlaybackAndHidesLoading() throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        ClipEditActivity editor = openEditor(path("Movies/b.mp4", folder));
        // As on a device, a second prepare() of the prepared player throws.
        shadowOf(editor.player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Any illegal player call now throws, so an extra prepare() during this callback fails the
        // test.
        editor.player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertTrue(editor.player.isPlaying());
        assertTrue(editor.autoPlayed);
        assertNull(editor.overlay);
    }

    /**
     * The range 20000 to 40000 set for b.mp4 must not carry over; after loading c.mp4 (5000 ms)
     * the params cover 0 to 5000.
     */
    @Test
    public void newClipDropsOldRangeAndReleasedPlayerPlaysAgain() throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        addVideo("Movies", "c.mp4", 5000, 200, true);
        VideoClipView player = openEditor(path("Movies/b.mp4", folder)).player;
        player.setRange(0, 0, 20000, 40000);
        player.loadVideo(0, true, 0, path("Movies/c.mp4", folder));
        ClipParams params = player.createClipParams(true, 0, "out.wav", "c.mp4");
        assertEquals(0, params.startMs);
        assertEquals(5000, params.endMs);
        // As on a device, a player that is not prepared cannot start.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        player.releasePlayer(0, "", 0, "", 'r');
        player.play(true, 0);
        assertTrue(player.isPlaying());
    }

    /**
     * A result for request code 2 whose data carries EXTRA_OUTPUT opens the editor on that Uri's
     * path.
     */
    @Test
    public void captureResultWithoutTempFileUsesTheReturnedUri() throws Exception {
        addVideo("Movies", "b.mp4", 65000, 300, true);
        ClipSelectActivity list = openList();
        Uri video = Uri.fromFile(new File(path("Movies/b.mp4", folder)));
        list.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, video));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClipEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("videoUri"));
    }

    /**
     * setProgress(10) moves the left thumb, and a later setProgress(95) moves the right one while
     * the left stays at 10.
     */
    @Test
    public void rangeBarDragMovesTheNearerThumb() {
        RangeSeekBar bar = new RangeSeekBar(app, null);
        bar.setProgress(10);
        assertEquals(10, bar.leftProgress);
        bar.setProgress(95);
        assertEquals(95, bar.rightProgress);
        assertEquals(10, bar.leftProgress);
    }

    /**
     * The editor is destroyed right after setup; 6000 ms of idling passes any delayed start, and
     * mediaPlayer must still be null.
     */
    @Test
    public void leavingBeforeDelayedStartBuildsNoNewPlayer() throws Exception {
        addVideo("Movies", "b.mp4", 100000, 300, true);
        Intent intent = new Intent(app, ClipEditActivity.class).putExtra("videoUri", path("Movies/b.mp4", folder));
        ClipEditActivity editor = Robolectric.buildActivity(ClipEditActivity.class, intent).setup().destroy().get();
        idleFor(6000);
        assertNull(editor.player.mediaPlayer);
    }
}
