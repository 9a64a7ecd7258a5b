/*
 * Robolectric tests drive PickerActivity over MediaStore rows in two albums whose folders share
 * the name "Pets". Each test seeds rows, opens the activity and polls with waitFor, since the scan
 * and the thumbnails finish on pool threads and then post to the main looper. From the group list
 * a group opens a grid fragment; picks fill a strip capped at nine, and start returns the picks as
 * Uris plus parcelled VideoClips. The videos list records insertion order, so expected results are
 * written as videos.get(i).
 */
package com.ixretor.music.musicclip.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixretor.music.musicclip.PhotoSelectScrollView;
import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.TestMediaStore;

import app.feedback.VideoClip;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The multi-clip picker started by an Intent, over MediaStore video rows in two albums. */
@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {
    /**
     * Video files and the thumbnail image live under this root, and expected album and source
     * paths are built from it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Content Uris in insertion order: after twoAlbums, 0 is cat.mp4, 1 is sea.mp4 and 2 is
     * dog.mp4.
     */
    private final List<Uri> videos = new ArrayList<>();

    @Before
    public void setUp() {
        TestMediaStore.install();
    }

    /** A video file in folder album, its MediaStore row, and a frame its thumbnail is cut from. */
    private void addVideo(String album, String name, long modified) throws Exception {
        // The album may be nested, as in "Trips/Pets", so mkdirs creates every level.
        File dir = new File(folder.getRoot(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, name);
        // getName() keeps only the last segment, so "Trips/Pets" and "Pets" share the bucket name
        // "Pets".
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, dir.getName());
        // Every clip lasts 5000 ms, which startReturnsThePickedClips checks through getDurationMs.
        values.put(MediaStore.Video.Media.DURATION, 5000L);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        videos.add(app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
        // The frame is registered for the file path at time -1 and is what the cover and grid
        // thumbnails must end up showing.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), -1L, Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888));
    }

    private void twoAlbums() throws Exception {
        // The dates 300, 200 and 100 make cat.mp4 the newest; the Pets group row is titled
        // cat.mp4, with cat at grid cell 0 and dog at cell 1.
        addVideo("Pets", "cat.mp4", 300);
        // Another folder of the same name is a group of its own.
        addVideo("Trips/Pets", "sea.mp4", 200);
        addVideo("Pets", "dog.mp4", 100);
    }

    /** The scan and the thumbnails load on pool threads, then post to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and 20 ms of main looper time, so about five real
        // seconds at most before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<PickerActivity> open() throws InterruptedException {
        ActivityController<PickerActivity> controller =
                Robolectric.buildActivity(PickerActivity.class, new Intent(app, PickerActivity.class)).setup();
        PickerActivity picker = controller.get();
        // Waits until rows appear or a toast shows, the toast covering the case with no videos.
        waitFor(() -> picker.listView.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        return controller;
    }

    private static View rowOf(PickerActivity picker, String title) {
        for (int i = 0; i < picker.listView.getChildCount(); i++) {
            View row = picker.listView.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.ii_em_anijt_xjq_ynyqj)).getText().toString())) return row;
        }
        // Fails the test when no laid-out row has that title.
        throw new AssertionError("no group row " + title);
    }

    /** Taps the Pets group and returns its grid once the cells are laid out. */
    private static GridView openPets(PickerActivity picker) throws InterruptedException {
        ListView list = picker.listView;
        View row = rowOf(picker, "cat.mp4");
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        // The grid may not exist until the fragment is attached, so the null check comes first;
        // two cells means both Pets clips are laid out.
        waitFor(() -> picker.findViewById(R.id.ii_em_anijt_xjq_lwniAnjb) != null
                && ((GridView) picker.findViewById(R.id.ii_em_anijt_xjq_lwniAnjb)).getChildCount() == 2);
        return picker.findViewById(R.id.ii_em_anijt_xjq_lwniAnjb);
    }

    private static void pick(GridView grid, int pos) {
        grid.performItemClick(grid.getChildAt(pos), pos, grid.getItemIdAtPosition(pos));
    }

    /** setImageBitmap(null) still leaves a (bitmap-less) drawable. */
    private static boolean showsBitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private static String count(PickerActivity picker) {
        return picker.countText.getText().toString();
    }

    /**
     * Pets counts two clips and Trips/Pets one, and nothing is picked yet out of nine.
     */
    @Test
    public void groupListShowsBothAlbumsWithCountsAndCovers() throws Exception {
        twoAlbums();
        PickerActivity picker = open().get();
        assertEquals(2, picker.listView.getChildCount());
        assertEquals("(2)", ((TextView) rowOf(picker, "cat.mp4").findViewById(R.id.ii_em_anijt_xjq_nskt)).getText().toString());
        assertEquals("(1)", ((TextView) rowOf(picker, "sea.mp4").findViewById(R.id.ii_em_anijt_xjq_nskt)).getText().toString());
        assertEquals("0/9 selected", count(picker));
        // Each cover is cut from its group's first clip; the row's image is found by its album.
        ImageView cover = rowOf(picker, "sea.mp4").findViewById(R.id.ii_em_anijt_xjq_nrl);
        waitFor(() -> showsBitmap(cover));
    }

    @Test
    public void groupOpensItsGridAndBackReturnsToTheList() throws Exception {
        twoAlbums();
        PickerActivity picker = open().get();
        GridView grid = openPets(picker);
        // Opening a group hides the list and shows the group row's title.
        assertEquals(View.INVISIBLE, picker.listView.getVisibility());
        assertEquals("cat.mp4", picker.titleText.getText().toString());
        ImageView thumb = grid.getChildAt(1).findViewById(R.id.ii_em_anijt_xjq_nrlAnjb);
        waitFor(() -> showsBitmap(thumb));

        // The first back press returns to the list and hides the grid fragment; only a second
        // press finishes the activity.
        picker.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.listView.getVisibility());
        assertTrue(picker.gridFragment.isHidden());
        assertEquals(app.getString(R.string.clip_list_title), picker.titleText.getText().toString());
        assertFalse(picker.isFinishing());
        picker.backButton.performClick();
        assertTrue(picker.isFinishing());
    }

    /**
     * Picking cells 0 and 1 adds cat and dog; tapping the remove view on the first strip entry
     * drops cat and leaves dog.
     */
    @Test
    public void pickingFillsTheStripAndRemovingUpdatesIt() throws Exception {
        twoAlbums();
        PickerActivity picker = open().get();
        GridView grid = openPets(picker);
        pick(grid, 0);
        pick(grid, 1);
        PhotoSelectScrollView strip = picker.pickerView.scrollView;
        assertEquals(2, strip.getCount());
        assertEquals("2/9 selected", count(picker));
        View first = PhotoSelectScrollView.getRow(strip).getChildAt(0);
        assertTrue(showsBitmap(first.findViewById(R.id.ii_em_anijt_xjq_nyjr_nhts)));

        first.findViewById(R.id.ii_em_anijt_xjq_ijqjyj_nhts).performClick();
        assertEquals(1, strip.getCount());
        assertEquals("1/9 selected", count(picker));
        assertEquals("dog.mp4", ((VideoClip) PhotoSelectScrollView.getRow(strip).getChildAt(0).getTag()).title);
    }

    @Test
    public void tenthPickIsRefusedAtNine() throws Exception {
        twoAlbums();
        PickerActivity picker = open().get();
        GridView grid = openPets(picker);
        // Alternating between two cells still counts every tap as a pick, so nine are taken and
        // the tenth is refused.
        for (int i = 0; i < 10; i++) pick(grid, i % 2);
        assertEquals(9, picker.pickerView.getItemCount());
        assertEquals("9/9 selected", count(picker));
    }

    @Test
    public void startReturnsThePickedClips() throws Exception {
        twoAlbums();
        PickerActivity picker = open().get();
        GridView grid = openPets(picker);
        // With nothing picked, start must leave the activity open.
        picker.startButton.performClick();
        assertFalse("nothing picked: nothing returned", picker.isFinishing());
        pick(grid, 1);
        pick(grid, 0);
        picker.startButton.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Result Uris follow pick order: dog (index 2), then cat (index 0).
        assertEquals(Arrays.asList(videos.get(2), videos.get(0)), result.getParcelableArrayListExtra(PickerActivity.EXTRA_URIS));

        // The clips cross to the caller intact, as VideoClips.
        Parcel parcel = Parcel.obtain();
        // Writing and reading the intent through a Parcel checks that the extras survive
        // marshalling.
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The class loader is set so the extras can recreate VideoClip objects from the parcel.
        received.setExtrasClassLoader(VideoClip.class.getClassLoader());
        ArrayList<VideoClip> items = received.getParcelableArrayListExtra(PickerActivity.EXTRA_ITEMS);
        assertEquals("dog.mp4", items.get(0).title);
        // album holds the full folder path, not the bucket display name.
        assertEquals(new File(folder.getRoot(), "Pets").getPath(), items.get(0).album);
        assertEquals(new File(folder.getRoot(), "Pets/dog.mp4").getPath(), items.get(0).source);
        assertEquals(5000L, items.get(0).getDurationMs(true));
    }

    @Test
    public void clipWithoutSourceTakesItsStoredThumbnailImage() throws Exception {
        // A 96 by 64 PNG serves as the stored thumbnail for a clip that has no source file.
        File image = folder.newFile("thumb.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Thumbnails.DATA, image.getPath());
        // VIDEO_ID 7 matches the clip's mediaId "7", which links this row to the clip.
        row.put(MediaStore.Video.Thumbnails.VIDEO_ID, 7);
        app.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, row);
        VideoClip clip = new VideoClip();
        clip.mediaId = "7";
        Bitmap thumbnail = clip.loadThumbnail("m_mbnail1", 877f, app, 48);
        // The result is 48 wide, matching the 48 passed in, and the clip records the image path it
        // was read from.
        assertEquals(48, thumbnail.getWidth());
        assertEquals(image.getPath(), clip.thumbnailPath);
    }

    @Test
    public void withNoVideosTheToastShows() throws Exception {
        // With no rows the picker shows "No picture!" and never creates an adapter.
        PickerActivity picker = open().get();
        assertEquals("No picture!", ShadowToast.getTextOfLatestToast());
        assertNull(picker.adapter);
    }

    @Test
    public void secondOpeningScansLikeTheFirst() throws Exception {
        twoAlbums();
        // The first activity is taken through pause, stop and destroy before the second opens,
        // which must find both groups and show no toast.
        open().pause().stop().destroy();
        PickerActivity second = open().get();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(2, second.listView.getChildCount());
    }
}
