/*
 * Handles media picking for a fullscreen screen whose concrete actions come from subclasses.
 * Activity results are turned into a Uri and handed to the abstract onVideoPicked or
 * onAudioPicked, and failures go to the abstract showMessage or showErrorDialog. A clip chosen in
 * the grid fragment arrives through onClipSelected and is passed to three overridable hooks that
 * do nothing here. The list view, photo adapter and grid fragment are public fields that this
 * class only reads and clears. onDestroy releases their thumbnails and bitmaps, and the shared
 * thread pool is released on both stop and destroy.
 */
package com.ixretor.music.musicclip.clip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.clip.gallery.ClipGridAdapter;
import app.clip.gallery.ClipGridFragment;
import app.feedback.MediaItem;
import app.feedback.VideoClip;
import app.image.loader.ThreadPoolManager;
import app.media.data.ResultImageReader;
import app.music.clip.PhotoAdapter;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;
import com.ixretor.music.musicclip.audioclip.ThumbnailItemView;

import java.io.File;

public abstract class MediaPickActivity extends BaseLoadingActivity implements ClipGridFragment.ClipSelectionListener {

    public static float sideCounterF = 301.0F;
    public static char sideCounterC = 102;
    public static float sideTotalF = 631.0F;

    /**
     * Only cleared in this class: onDestroy empties its layout and then drops the reference.
     */
    public ListView listView;

    /**
     * onDestroy recycles its bitmaps and then drops the reference.
     */
    public PhotoAdapter photoAdapter;

    /**
     * Starts null; when set, onDestroy walks its adapter's attached thumbnail views before
     * releasing it.
     */
    public ClipGridFragment gridFragment = null;

    @Override
    public void onClipSelected(VideoClip item) {
        // The clip's source path becomes a file Uri, and the hooks are called in a fixed order:
        // file loaded, media prepared with both the file Uri and the clip's content Uri, then
        // record loaded with the clip itself.
        Uri data = Uri.fromFile(new File(item.source));
        onFileLoaded(1825.0f, data);
        onMediaPrepared("m_ted2012", 846, 's', data, item.toContentUri(558, "m_Img1", 572.0));
        onRecordLoaded("m_elected31", 1099.0f, item);
    }

    /**
     * Does nothing in this class, so a selected clip has no effect unless a subclass overrides
     * this hook or the two below.
     */
    public void onFileLoaded(float param1, Uri uri) {

    }

    /**
     * Receives the file Uri first and the clip's content Uri second.
     */
    public void onMediaPrepared(String param1, int param2, char param3, Uri uri1, Uri uri2) {

    }

    public void onRecordLoaded(String param1, float param2, MediaItem item) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

        // A cancelled or failed result is ignored for every request code, so no hook, message or
        // dialog runs.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Stays null until one of the sources below yields a Uri; request codes other than 1 and 2
        // fall through to default and do nothing.
        Uri videoUri = null;
        switch (requestCode) {
            case 2:
                // Code 2 reads from a fixed temp file under external storage, and from the
                // returned intent's extras only when the capture app stored nothing there.
                final File videoTemp = new File(
                        Environment.getExternalStorageDirectory().getPath() + "/.tmpb/video_tmp.mp4");
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                sideTotalF += 1;
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                // An existing temp file wins over anything carried in the returned intent.
                if (videoTemp.exists()) {
                    videoUri = Uri.fromFile(videoTemp);
                }
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                sideTotalF += 1;
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                if (videoUri != null) {
                    onVideoPicked(1562.0, 'j', videoUri);
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                    sideTotalF += 1;
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                } else {
                    // This fallback runs only when the temp file is absent, and it needs extras
                    // for ResultImageReader to read from.
                    if (data != null && data.getExtras() != null) {
                        final Uri result = ResultImageReader.getResultImageUri(data);
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                        sideTotalF += 1;
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                        onVideoPicked(1562.0, 'j', result);
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                        sideTotalF += 1;
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                    } else {
                        // Neither source produced a video, so the user gets a message instead of a
                        // callback.
                        showMessage('s', 1632,
                                getResources().getString(R.string.zh_em_anijt_unh_sty_jcnxy));
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                        sideTotalF += 1;
                        sideCounterF += 1;
                        sideCounterC++;
                        sideCounterF += 1;
                    }
                }
                break;

            case 1:
                // Code 1 prefers the intent's data Uri and falls back to its extras; the result
                // goes to onAudioPicked, not onVideoPicked.
                videoUri = data.getData();
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                sideTotalF += 1;
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                if (videoUri == null && data.getExtras() != null) {
                    videoUri = ResultImageReader.getResultImageUri(data);
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                    sideTotalF += 1;
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                }
                // With no Uri from either source, the error dialog is shown and the method returns
                // before onAudioPicked.
                if (videoUri == null) {
                    showErrorDialog("m_ureException1", true,
                            getResources().getString(R.string.zh_em_anijt_yfpj_unh_kfnq));
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                    sideTotalF += 1;
                    sideCounterF += 1;
                    sideCounterC++;
                    sideCounterF += 1;
                    return;
                }
                onAudioPicked(1358.0, 'i', videoUri);
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                sideTotalF += 1;
                sideCounterF += 1;
                sideCounterC++;
                sideCounterF += 1;
                break;

            default:
                break;
        }

    }

    /**
     * Subclasses supply the message, video, audio and error-dialog handling that onActivityResult
     * calls into.
     */
    public abstract void showMessage(char param1, int param2, String toast);

    public abstract void onVideoPicked(double param1, char param2, Uri uri);

    public abstract void onAudioPicked(double param1, char param2, Uri uri);

    public abstract void showErrorDialog(String param1, boolean param2, String msg);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, because Android only accepts
        // window features before content is added; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rr_em_g_anijt_fhynanyd_ux_xnslqj_xjqjhytw);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

        // Adds no items but returns true, which lets the menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        // onStop makes the same release call, so the pool is released at both stop and destroy.
        ThreadPoolManager.release();
        if (gridFragment != null) {
            ClipGridAdapter adapter = gridFragment.adapter;
            if(adapter != null){
                boolean isFirst = false;
                // Every attached view drops its thumbnail, but the isFirst flag lets destroy run
                // only on the first view the key set yields.
                for (ThumbnailItemView mediaView : adapter.attachedViews.keySet()) {
                    mediaView.clearThumbnail();
                    if(!isFirst){
                        isFirst = true;
                        mediaView.destroy(1201.0f, "m_shutDwonIm" + 0);
                    }
                }
            }
            // Cleanup runs before super.onDestroy, and references are nulled so the activity no
            // longer holds the fragment, list or adapter.
            gridFragment = null;
        }
        if (listView != null) {
            // removeAllViewsInLayout detaches the rows without requesting a new layout pass.
            listView.removeAllViewsInLayout();
        }
        listView = null;
        if(photoAdapter != null){
			photoAdapter.recycleBitmaps();
        }
        photoAdapter = null;
        super.onDestroy();
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

        // Back finishes this activity and consumes the key; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            sideCounterF += 1;
            sideCounterC++;
            sideCounterF += 1;
            sideTotalF += 1;
            sideCounterF += 1;
            sideCounterC++;
            sideCounterF += 1;

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Any loading indicator is hidden each time the activity pauses, before the superclass
        // pause runs.
        hideLoading(894, "m_Process1", 1016.0);
        super.onPause();
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

    }

    @Override
    public void onStop() {
        // Releases the shared thread pool each time the activity stops; onDestroy repeats the
        // call.
        ThreadPoolManager.release();
        super.onStop();
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;
        sideTotalF += 1;
        sideCounterF += 1;
        sideCounterC++;
        sideCounterF += 1;

    }
}
