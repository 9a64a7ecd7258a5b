/*
 * Tests the song list against two MediaStore rows, Alpha (Ann, 61 s) and Beta (Bob, 125 s), whose
 * files sit in a temporary folder and whose rows are kept by TestMediaStore. open() inserts the
 * rows before the activity is built and waits until the RecyclerView holds both rows; row, tap and
 * confirm all read that live view state. close() tears the activity down after each test.
 */
package com.ixretor.music.musicclip;

import static com.ixretor.music.musicclip.AudioCutTestSupport.addSong;
import static com.ixretor.music.musicclip.AudioCutTestSupport.idle;
import static com.ixretor.music.musicclip.AudioCutTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Song list: MediaStore rows, preview, search, confirm and the system picker. */
@RunWith(RobolectricTestRunner.class)
public class SongPickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<SongPickerActivity> controller;
    private SongPickerActivity activity;
    private Uri beta;

    @Before
    public void open() throws Exception {
        TestMediaStore.install();
        // This plain activity only supplies a context whose content resolver takes the inserts.
        Activity context = Robolectric.setupActivity(Activity.class);
        addSong(context, tmp.getRoot(), "Alpha", "Ann", 61000);
        // Beta's row uri is kept so systemPickerResultOpensEditor can return it as the picked
        // content.
        beta = addSong(context, tmp.getRoot(), "Beta", "Bob", 125000);
        controller = Robolectric.buildActivity(SongPickerActivity.class).setup();
        activity = controller.get();
        // The list loads off the main thread, so the test polls until both rows are attached.
        waitFor(() -> activity.recyclerView.getChildCount() == 2);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * RecyclerView returns null for a position it has not laid out, so callers ask only after
     * waitFor.
     */
    private RecyclerView.ViewHolder row(int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private boolean playing() {
        // The adapter's player may be null, hence the check before isPlaying.
        return activity.adapter.mediaPlayer != null && activity.adapter.mediaPlayer.isPlaying();
    }

    private void tap(int position) {
        row(position).itemView.performClick();
        // Idling runs any work the click posted before the test reads the result.
        idle();
    }

    private Intent confirm() {
        activity.findViewById(R.id.ii_em_f_gys_sjcy).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsSongsAndTapTogglesPreview() throws Exception {
        assertEquals("Alpha", ((TextView) row(0).itemView.findViewById(R.id.ii_em_ya_ynyqj)).getText().toString());
        // 125000 ms shows as 02:05, since 125 s is 2 min 5 s.
        assertEquals("02:05", ((TextView) row(1).itemView.findViewById(R.id.ii_em_ya_nskt)).getText().toString());

        tap(0);
        assertTrue(playing());
        assertTrue(row(0).itemView.findViewById(R.id.ii_em_f_nyjr_x_n).isSelected());
        tap(0);
        assertFalse(playing());
    }

    @Test
    public void previewRestartsAfterLeavingTheScreen() throws Exception {
        tap(1);
        controller.pause().stop();
        // After a stop and a restart the same row must play again, so the preview has to survive
        // the screen being left and reopened.
        controller.restart().resume();
        idle();
        tap(1);
        assertTrue(playing());
    }

    @Test
    public void searchNarrowsListAndDropsTheOldSelection() throws Exception {
        tap(0);
        // "bob" matches only Beta's artist, which leaves one row; waitFor covers the background
        // reload.
        activity.searchView.setQuery("bob", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        idle();
        assertEquals("Beta", ((TextView) row(0).itemView.findViewById(R.id.ii_em_ya_ynyqj)).getText().toString());
        assertFalse(playing());
        // Alpha was selected at position 0, where Beta now sits: confirming must not open Beta.
        assertNull(confirm());
    }

    @Test
    public void confirmOpensEditorOnlyWithSelection() throws Exception {
        // With no row selected, confirm starts nothing and the screen stays open.
        assertNull(confirm());
        assertFalse(activity.isFinishing());

        tap(1);
        Intent intent = confirm();
        assertEquals(AudioCutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tmp.getRoot() + "/Beta.mp3", intent.getStringExtra("AudioPath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemPickerResultOpensEditor() throws Exception {
        activity.findViewById(R.id.ii_em_kfg_ktqijw).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());

        // Beta's content uri has to resolve to the same file path; TestMediaStore answers a uri
        // ending in an id with that single row.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(beta));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioCutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tmp.getRoot() + "/Beta.mp3", intent.getStringExtra("AudioPath"));
    }
}
