/*
 * Lists the device's videos and checks a chosen file before opening it in ClipEditActivity.
 * onCreate flattens the grouped query result into one list for a vertical RecyclerView, whose
 * adapter reports back through ActivityCallbackBinder. The picker callbacks send each non-null URI
 * to checkVideo, which resolves it to a path and probes it with MediaExtractor for an audio track
 * and a duration. Only when both are found does it start ClipEditActivity with that path and
 * finish this screen.
 */
package com.ixretor.music.musicclip.clip;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import app.image.loader.ThreadPoolManager;
import app.feedback.ActivityCallbackBinder;
import app.feedback.ConfirmClickListener;
import app.feedback.FinishOnClickListener;
import app.feedback.VideoClip;
import app.clip.gallery.ClipListAdapter;
import app.clip.gallery.FilePathResolver;
import app.clip.gallery.ToastCompat;
import app.media.data.VideoLoader;

import com.ixretor.music.musicclip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClipSelectActivity extends MediaPickActivity {
    /**
     * Read and written only through the static accessors; checkVideo takes its URI as an argument
     * and does not use this field.
     */
    public Uri videoUri;

    /**
     * Each rejection ends in a toast and leaves this screen open; any exception that escapes the
     * inner handlers shows a generic failure toast.
     */
    public void checkVideo(Uri fileUri) {
        try {
            String filePath = FilePathResolver.getPathFromUri(this, fileUri);
            try {
                File file = new File(filePath);
                // A missing file only warns; the check carries on and the extractor below decides.
                if (!file.exists()) {
                    ToastCompat.showToastResource(this, R.string.zh_em_xjqjhy_anijt_ijxywtd, Toast.LENGTH_SHORT);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            long duration = 0;
            MediaExtractor extr = new MediaExtractor();
            try{
                extr.setDataSource(filePath);
            }catch(Exception ex){
                ex.printStackTrace();
                try {
                    extr.release();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                ToastCompat.showToastResource(this, R.string.zh_em_xjqjhy_anijt_st_xzuutwy, Toast.LENGTH_SHORT);
                return;
            }
            MediaFormat audioFormat = null;
            MediaFormat videoFormat = null;
            boolean hasAudioTrack = false;
            // Only an audio track sets hasAudioTrack, so a video-only file is rejected below. With
            // several tracks of one kind, the last one found wins.
            for(int i = 0; i < extr.getTrackCount(); i++){
                MediaFormat format = extr.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if(mime.startsWith("audio/")){
                    hasAudioTrack = true;
                    audioFormat = format;
                }else if(mime.startsWith("video/")){
                    videoFormat = format;
                }
            }
            // Prefer the audio track's duration, fall back to the video track's
            if(audioFormat != null && audioFormat.containsKey(MediaFormat.KEY_DURATION)){
                try {
                    // MediaFormat durations are in microseconds; a failed read leaves duration at
                    // 0.
                    duration = audioFormat.getLong(MediaFormat.KEY_DURATION);
                }catch(Exception ed) {

                }
            }
            if(duration == 0){
                if(videoFormat != null && videoFormat.containsKey(MediaFormat.KEY_DURATION)){
                    try {
                        duration = videoFormat.getLong(MediaFormat.KEY_DURATION);
                    }catch(Exception ed) {

                    }
                }
            }
            // The extractor is released on this path too, before the track checks run.
            try {
                extr.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (hasAudioTrack) {
                // Dividing by 1000 turns microseconds into milliseconds, so a clip under 1 ms, or
                // one where neither track gave a duration, yields 0 and is rejected. For example
                // 800 µs gives 0, while 3000000 µs gives 3000.
                if (((int) (duration / 1000)) == 0) {
                    ToastCompat.showToastResource(this, R.string.zh_em_anijt_lwjfy8, Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                ToastCompat.showToastResource(this, R.string.zh_em_xjqjhy_anijt_st_fzint, Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(this, ClipEditActivity.class);
            // The extra holds the resolved file path rather than the URI, under the key that
            // ClipEditActivity.loadIntentVideo checks first.
            intent.putExtra("videoUri", filePath);
            startActivity(intent);
            finish();
            return;
        } catch (Exception e) {
            ToastCompat.showToastResource(this, R.string.zh_em_anijt_hmttxj_bwtsl, Toast.LENGTH_SHORT);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first button closes this screen; the second is handled by ConfirmClickListener.
        findViewById(R.id.ii_em_anijt_gys_gfhp_htsyfnsjw).setOnClickListener(new FinishOnClickListener(this));
        findViewById(R.id.ii_em_a_gys_sjcy).setOnClickListener(new ConfirmClickListener(this));
        // The thread pool is initialized before the video query below runs.
        ThreadPoolManager.initialize();
        List<List<VideoClip>> list = new VideoLoader().queryVideos(673.0f, this).getSortedGroups(930,961.0f);

        List<VideoClip> vlist = new ArrayList<>();
        // Groups are appended in the order getSortedGroups returns them, giving one flat list for
        // the adapter.
        for(int i=0; i<list.size(); i++) {
            vlist.addAll(list.get(i));
        }
        ClipListAdapter adapter = new ClipListAdapter(vlist);
        ((RecyclerView) findViewById(R.id.ii_em_anijt_qnxy)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewById(R.id.ii_em_anijt_qnxy)).setAdapter(adapter);

        // ActivityCallbackBinder wraps this activity as the adapter's callback.
        adapter.callback = new ActivityCallbackBinder(this);
    }

    @Override
    public void showMessage(char type, int arg0, String message) {
        ToastCompat.showToast(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showErrorDialog(String arg0, boolean arg1, String message) {
        // Errors are only logged, never shown to the user.
        Log.e("Test", "onSelectPictureException : " + message);
    }

    @Override
    public void onVideoPicked(double x, char type, Uri resultUri) {
        if (resultUri != null) {
            checkVideo(resultUri);
        }
    }

    @Override
    public void onFileLoaded(float x, Uri resultUri) {
        if (resultUri != null) {
            checkVideo(resultUri);
        }
    }

    @Override
    public void onAudioPicked(double x, char type, Uri resultUri) {
        if (resultUri != null) {
            checkVideo(resultUri);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static Uri getVideoUri(ClipSelectActivity activity) {
        return activity.videoUri;
    }

    public static Uri setVideoUri(ClipSelectActivity activity, Uri uri) {
        activity.videoUri = uri;
        return uri;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String passThrough(String s) {
        return s;
    }
}
