/*
 * Previews one audio file and hands a chosen part of it to RingtoneShareActivity for saving or
 * sharing. onCreate takes the file path from the launching intent, builds a MediaPlayer for it and
 * records its duration in milliseconds. It also wires the views, the range view and the click
 * listeners. The start and end marks are kept as percentages of that duration and are turned into
 * milliseconds only where they are used. While the player runs, ProgressRunnable reposts itself
 * every 200 ms on handler to move the play marker and to catch the moment playback passes the end
 * mark. exportClip fills clipParams and starts the share screen with request code 260, and
 * onActivityResult reads the saved flag back from it.
 */
package com.ixretor.music.musicclip.audio.clip;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.util.text.TagBuilder;
import app.image.loader.AudioConstants;
import app.feedback.SoftReferenceHolder;
import app.media.data.DisplayUtils;
import app.media.data.ResultImageReader;
import app.music.clip.BufferingListener;
import app.music.clip.ClipDialog;
import app.music.clip.core.main.listener.CompletionListener;
import app.music.clip.DelayedDismissListener;
import app.music.clip.DismissClickListener;
import app.music.clip.FinishCallback;
import app.music.clip.InvalidAudioToast;
import app.music.clip.NoopSwitchListener;
import app.music.clip.PlaybackRetryClickListener;
import app.music.clip.PlaybackToggleClickListener;
import app.music.clip.PlayerMessageHandler;
import app.music.clip.ProgressListener;
import app.music.clip.RadioCheckListener;
import app.music.clip.ResetSelectionTask;
import app.music.clip.ShowClickListener;
import app.music.clip.ShowDialogTask;
import app.music.clip.StopPlayerRunnable;
import app.clip.gallery.ClipParams;
import app.clip.gallery.ToastCompat;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.audioclip.CutRangeView;
import com.ixretor.music.musicclip.audioclip.MusicClipApplication;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AudioCutActivity extends BaseLoadingActivity {
    /**
     * Shows the full length as "TOTAL:mm:ss", set once in onCreate.
     */
    public TextView totalText;

    /**
     * Read from the "AudioPath" extra; if it is null or empty, onCreate finishes the activity
     * before any view is wired.
     */
    public String audioPath = null;

    public TextView startTimeText;

    public TextView endTimeText;

    public CutRangeView rangeView;

    /**
     * Created in onCreate and released and set to null in onDestroy, which is why every user of it
     * checks for null first.
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * Playback position in milliseconds, written by ProgressRunnable, pausePlayback, seekToPercent
     * and seekToClipStart.
     */
    public int currentPosition = 0;

    /* Export as mp3 instead of wav */
    public boolean mp3Format = false;

    /**
     * The same instance is posted again on each tick, so polling ends as soon as run() stops
     * reposting it.
     */
    public ProgressRunnable progressRunnable = new ProgressRunnable();

    public Handler handler = new PlayerMessageHandler(this);

    /**
     * When true, exportClip reopens the share screen with the stored clipParams instead of
     * building a new output file.
     */
    public boolean saved = false;

    /**
     * Start and end marks run from 0 to 100 percent of duration; for example 25 with a duration of
     * 180000 ms gives 45000 ms.
     */
    public int startPercent = 0;

    public int endPercent = 100;

    public TextView nameText = null;

    /**
     * Reset to 0 in onCreate before the player is built, so it stays 0 if building the player
     * fails.
     */
    public int duration = 100;

    /**
     * Position seen on the previous tick. It starts at -2, below any possible end mark, so the
     * first tick can already detect a crossing.
     */
    public int lastPosition = -2;

    /**
     * Created at the end of onCreate, filled by exportClip and sent to the share screen as the
     * "param" parcelable.
     */
    public ClipParams clipParams = null;

    public View playIndicator;

    public View playButton;

    public GifImageView gifView;

    public GifDrawable gifDrawable;

    public boolean processing = false;

    /**
     * Posts ShowDialogTask to handler rather than running it at once, so it runs on a later turn
     * of the message loop.
     */
    public class PlaybackClickListener implements View.OnClickListener {
        public final AudioCutActivity host = AudioCutActivity.this;

        public PlaybackClickListener() {
        }

        @Override
        public void onClick(View view) {
            AudioCutActivity.this.handler.post(
                new ShowDialogTask(this));
        }
    }

    /**
     * Polling task for playback progress, run on handler while the player plays.
     */
    public class ProgressRunnable implements Runnable {
        public final AudioCutActivity host = AudioCutActivity.this;

        public ProgressRunnable() {
        }

        @Override
        public void run() {
            AudioCutActivity activity = AudioCutActivity.this;
            if (getMediaPlayer(activity) != null) {
                // getCurrentPosition can throw if the player is in the wrong state; the error is
                // logged and the previous position is kept.
                try {
                    activity.currentPosition = getMediaPlayer(activity).getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getRangeView(activity) != null) {
                CutRangeView view = getRangeView(activity);
                // The last argument is the played fraction, for example 30000 / 120000 = 0.25.
                view.setPlayPosition(793.0f, 890.0d, "m_setPoi0", ((float) activity.currentPosition) / activity.duration);
            }
            // End mark in milliseconds; endPercent 80 with a duration of 120000 gives 96000.
            int end = (int) (activity.endPercent / 100.0f * activity.duration);
            // A crossing is the previous tick at or below the end and this tick above it.
            // ResetSelectionTask then runs on the UI thread and the task is not reposted.
            // Otherwise it reposts itself only while the player is playing, so a pause or the end
            // of the file also stops polling until startPlayback posts it again.
            if (activity.lastPosition <= end && activity.currentPosition > end) {
                activity.runOnUiThread(
                    new ResetSelectionTask(this));
            } else if (getMediaPlayer(activity) != null && getMediaPlayer(activity).isPlaying()) {
                activity.handler.postDelayed(activity.progressRunnable, 200);
            }
            activity.lastPosition = activity.currentPosition;
        }
    }

    /**
     * Reaches the activity through the SoftReference held in cachedRef; if that reference has been
     * cleared, a click does nothing.
     */
    protected static class WeakClickListener extends SoftReferenceHolder<AudioCutActivity> implements View.OnClickListener {
        public WeakClickListener(AudioCutActivity activity) {
            super(activity);
        }

        @Override
        public void onClick(View view) {
            // The field is copied to a local so the null check and get() act on the same
            // reference.
            SoftReference<AudioCutActivity> ref = cachedRef;
            AudioCutActivity activity = ref == null ? null : ref.get();
            if (activity != null) {
                activity.handleBackPress(961.0f, 1004.0d);
            }
        }
    }

    /**
     * These static accessors return fields as they are, with no null checks, so callers must
     * handle a missing player or view.
     */
    public static GifDrawable getGifDrawable(AudioCutActivity activity) {
        return activity.gifDrawable;
    }

    public static MediaPlayer getMediaPlayer(AudioCutActivity activity) {
        return activity.mediaPlayer;
    }

    public static TextView getEndTimeText(AudioCutActivity activity) {
        return activity.endTimeText;
    }

    public static CutRangeView getRangeView(AudioCutActivity activity) {
        return activity.rangeView;
    }

    public static ClipParams getClipInfo(AudioCutActivity activity) {
        return activity.clipParams;
    }

    public static View getPlayButton(AudioCutActivity activity) {
        return activity.playButton;
    }

    public static boolean isSaved(AudioCutActivity activity) {
        return activity.saved;
    }

    public static TextView getStartTimeText(AudioCutActivity activity) {
        return activity.startTimeText;
    }

    /**
     * Result 2007 carries the saved state back, 2008 closes this screen, and RESULT_OK with
     * request 257 or 258 is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cleared before branching, so any result other than 2007 with "isSaved" true leaves the
        // flag false.
        this.saved = false;
        if (resultCode == 2007) {
            if (intent != null) {
                this.saved = intent.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            finish();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 257) {
                Uri data = intent.getData();
                // When the result has no data URI but has extras, ResultImageReader is used to
                // look for the URI there.
                if (data == null && intent.getExtras() != null) {
                    data = ResultImageReader.getResultImageUri(intent);
                }
                if (data == null) {
                    runOnUiThread(new InvalidAudioToast(this));
                } else {
                    Log.i("Test", TagBuilder.start("Select : ").append(data.getPath()).toString());
                }
            } else if (requestCode == 258) {
                Log.i("Test", "pathStr : " + intent.getStringExtra("SavePath"));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rr_em_fhynanyd_fzint_jinytw);
        onLoadingUpdate(2329.0f, 1);
        // Sets the shared prefix that exportClip later uses for both the output folder and the
        // file name.
        AudioConstants.FILE_PREFIX = getString(R.string.app_name);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("ProcMode", 2);
            this.audioPath = intent.getStringExtra("AudioPath");
        }
        // TextUtils.isEmpty is true for both null and "", so both cases end the activity here.
        if (TextUtils.isEmpty(this.audioPath)) {
            ToastCompat.showToast(this, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // This button leads to handleBackPress, the same path as the back key.
        findViewById(R.id.ii_em_aYtuGfhp).setOnClickListener(new WeakClickListener(this));
        findViewById(R.id.ii_em_qd_xmfwj).setOnClickListener(new PlaybackClickListener());
        this.nameText = (TextView) findViewById(R.id.ii_em_nsktYjcy);
        this.playButton = findViewById(R.id.ii_em_f_uqfd_nhts);
        this.playIndicator = findViewById(R.id.ii_em_ufs_uqfd_nhts);
        this.gifView = (GifImageView) findViewById(R.id.ii_em_fsn_lnk);
        try {
            this.gifDrawable = new GifDrawable(getResources(), R.drawable.source_em_rzxnh_lnk_nhts);
            this.gifView.setImageDrawable(this.gifDrawable);
            // Posting to gifView runs StopPlayerRunnable after the view has gone through its
            // current layout pass.
            this.gifView.post(new StopPlayerRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.gifView.setOnClickListener(new PlaybackToggleClickListener(this));
        this.playButton.setOnClickListener(new PlaybackRetryClickListener(this));
        findViewById(R.id.ii_em_f_uwj_nhts).setOnClickListener(new ShowClickListener(this));
        try {
            // Keeps only the text after the last separator; with no separator, lastIndexOf gives
            // -1 and the whole path is shown.
            this.nameText.setText(this.audioPath.substring(this.audioPath.lastIndexOf(File.separator) + 1));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            this.duration = 0;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            // MediaPlayer.create returns null when it cannot open the source, so the next call
            // then throws and the catch below shows the format toast.
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(this.audioPath));
            this.mediaPlayer.setVolume(1.0f, 1.0f);
            this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            this.duration = this.mediaPlayer.getDuration();
        } catch (Exception e3) {
            e3.printStackTrace();
            ToastCompat.showToast(this, "Not Support this format now!", Toast.LENGTH_LONG);
            // finish() does not leave onCreate, so the code below still sets up the views and
            // labels, here with a duration of 0.
            finish();
        }
        this.totalText = (TextView) findViewById(R.id.ii_em_y_ytyfq);
        this.startTimeText = (TextView) findViewById(R.id.ii_em_y_xyfwy);
        this.endTimeText = (TextView) findViewById(R.id.ii_em_y_jsi);
        this.rangeView = (CutRangeView) findViewById(R.id.ii_em_fzint_hqnu);
        this.rangeView.setRangeListener(1063.0f, 1052.0, new ProgressListener(this));
        // Whole seconds split into minutes and seconds; 185000 ms gives 185 s and "TOTAL:03:05".
        this.totalText.setText(String.format("TOTAL:%02d:%02d", (this.duration / 1000) / 60, (this.duration / 1000) % 60));
        this.startTimeText.setText(String.format("%02d:%02d", 0, 0));
        // The end label starts at the full length because endPercent starts at 100.
        this.endTimeText.setText(String.format("%02d:%02d", (this.duration / 1000) / 60, (this.duration / 1000) % 60));
        this.clipParams = new ClipParams();
    }

    @Override
    public void onDestroy() {
        // The player is stopped only if it is playing, then released and set to null. Runnables
        // still posted on handler then see null and skip it.
        super.onDestroy();
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.gifDrawable != null) {
                // recycle() frees the GIF frame buffers, and the drawable is then detached from
                // its view.
                this.gifDrawable.recycle();
            }
            if (this.gifView != null) {
                this.gifView.setImageDrawable(null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key opens the exit confirmation dialog instead of leaving
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress(961.0f, 1004.0d);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; onResume restores the volume but does not restart
        // the player.
        pausePlayback(751.0f, 794.0d);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static wrappers pass their arguments through unchanged to the matching instance
     * methods.
     */
    public static void pausePlaybackOf(AudioCutActivity activity, float f, double d) {
        activity.pausePlayback(f, d);
    }

    /**
     * The arguments are not used; this always shows the exit dialog.
     */
    public void handleBackPress(float f, double d) {
        showExitDialog(762, 'w');
    }

    public static void startPlaybackOf(AudioCutActivity activity, double d, boolean z) {
        activity.startPlayback(d, z);
    }

    public static void seekToClipStartOf(AudioCutActivity activity, boolean z, double d) {
        activity.seekToClipStart(z, d);
    }

    public static void showFormatDialogOf(AudioCutActivity activity, String str, float f) {
        activity.showFormatDialog(str, f);
    }

    /**
     * Returns the value it was given, so callers can use the assignment in an expression.
     */
    public static boolean setSaved(AudioCutActivity activity, boolean saved) {
        activity.saved = saved;
        return saved;
    }

    /**
     * The button and the animation are reset even when nothing is playing. The volume is set to 0
     * before pausing. The position is copied into lastPosition so the next progress tick does not
     * count a crossing from a stale value.
     */
    public final void pausePlayback(float f, double d) {
        try {
            if (this.playButton != null) {
                this.playButton.setSelected(false);
            }
            this.updateAnimation(true, false);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
                this.mediaPlayer.pause();
                this.currentPosition = this.mediaPlayer.getCurrentPosition();
                this.lastPosition = this.currentPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires at least 2000 ms between the marks. With a duration of 60000, start 10 and end 13
     * give 6000 and 7800, only 1800 ms apart, so the toast is shown with 2 filled into its format
     * and nothing else happens.
     */
    public static void exportClip(AudioCutActivity activity, boolean z, int i, float f) {
        int start = (int) (activity.startPercent / 100.0d * activity.duration);
        int end = (int) (activity.endPercent / 100.0f * activity.duration);
        if (end - start < 2000) {
            ToastCompat.showToast(activity, String.format(activity.getResources().getString(R.string.zh_em_fzint_lwjfyx), 2), Toast.LENGTH_LONG);
            return;
        }
        // A clip that is already saved reuses the existing clipParams and tells the share screen
        // "isSaved" true.
        if (activity.saved) {
            Intent intent = new Intent(activity, RingtoneShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", activity.clipParams);
            intent.putExtras(bundle);
            intent.putExtra("isSaved", true);
            MusicClipApplication.clipSaved = true;
            activity.startActivityForResult(intent, 260);
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastCompat.showToast(activity, "no sdcard", Toast.LENGTH_LONG);
        } else {
            // Output folder is the external storage root, then "/", then the shared prefix.
            String outputDir = TagBuilder.join(Environment.getExternalStorageDirectory().getAbsolutePath(), "/").append(AudioConstants.FILE_PREFIX).toString();
            File dir = new File(outputDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (outputDir == null || outputDir.length() <= 0) {
                ToastCompat.showToast(activity, "no sdcard", Toast.LENGTH_LONG);
                return;
            }
            if (!new File(outputDir).exists()) {
                new File(outputDir).mkdirs();
            }
            // Named prefix_millis with the .mp3 or .wav extension, chosen by mp3Format.
            String fileName = activity.mp3Format ? AudioConstants.FILE_PREFIX + "_" + System.currentTimeMillis() + ".mp3" : AudioConstants.FILE_PREFIX + "_" + System.currentTimeMillis() + ".wav";
            File outputFile = new File(outputDir, fileName);
            String outputPath = outputFile.getPath();
            if (activity.clipParams == null) {
                activity.clipParams = new ClipParams();
            }
            activity.clipParams.mediaType = 2;
            activity.clipParams.inputPath = activity.audioPath;
            activity.clipParams.savePath = outputPath;
            activity.clipParams.mp3 = activity.mp3Format;
            // The full 0 to 100 range is sent with cutEnabled false and the whole duration. Any
            // narrower range passes start and end in milliseconds through startMs and endMs.
            if (activity.startPercent == 0 && activity.endPercent == 100) {
                activity.clipParams.cutEnabled = false;
                activity.clipParams.startMs = 0;
                activity.clipParams.endMs = activity.duration;
            } else {
                activity.clipParams.cutEnabled = true;
                activity.clipParams.startMs = start;
                activity.clipParams.endMs = end;
            }
            activity.clipParams.fileName = outputFile.getName();
            Intent intent2 = new Intent(activity, RingtoneShareActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("param", activity.clipParams);
            intent2.putExtras(bundle2);
            intent2.putExtra("isSaved", false);
            // The static flag on the application class mirrors the "isSaved" extra sent with the
            // intent.
            MusicClipApplication.clipSaved = false;
            activity.startActivityForResult(intent2, 260);
            // The loading indicator is hidden only on this path, after the share screen has been
            // started.
            activity.hideLoading(894, "m_Process1", 1016.0d);
        }
    }

    /**
     * Restores the volume that pausePlayback set to 0 before starting, then starts the progress
     * polling 200 ms later. The play button and the animation are updated whether or not a player
     * exists.
     */
    public final void startPlayback(double d, boolean z) {
        try {
            if (this.playButton != null) {
                this.playButton.setSelected(true);
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
                this.mediaPlayer.start();
                this.handler.postDelayed(this.progressRunnable, 200);
            }
            this.updateAnimation(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are not used; the confirmation dialog gets a FinishCallback bound to this
     * activity.
     */
    public void showExitDialog(int i, char c) {
        new ClipDialog(new FinishCallback(this), this).show();
    }

    /**
     * Builds the output format chooser. The WAV button's listener is given both buttons, while the
     * MP3 button's listener is a NoopSwitchListener.
     */
    public final void showFormatDialog(String str, float f) {
        Dialog dialog = new Dialog(this, R.style.zh_em_InfqtlYmjrj);
        View dialogView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.rr_em_qfdtzy_xmfwj_infqtl, null);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.ii_em_utxnynajGzyyts).setOnClickListener(new DelayedDismissListener(this, dialog));
        dialogView.findViewById(R.id.ii_em_sjlfynajGzyyts).setOnClickListener(new DismissClickListener(this, dialog));
        RadioButton wavButton = (RadioButton) dialogView.findViewById(R.id.ii_em_xfaj_yt_bfa);
        RadioButton mp3Button = (RadioButton) dialogView.findViewById(R.id.ii_em_xfaj_yt_ru8);
        wavButton.setOnCheckedChangeListener(new RadioCheckListener(this, wavButton, mp3Button));
        mp3Button.setOnCheckedChangeListener(new NoopSwitchListener(this));
        // setChecked runs after the listeners are attached, so checking the button that matches
        // mp3Format also calls its listener.
        if (this.mp3Format) {
            mp3Button.setChecked(true);
        } else {
            wavButton.setChecked(true);
        }
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The attributes are applied after show() so the dialog window
        // exists, and its width is stretched to the screen width.
        attributes.gravity = Gravity.CENTER;
        attributes.width = DisplayUtils.getScreenWidth(this);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Runs only when both the player and the GIF exist. The play indicator is hidden while the GIF
     * plays and shown again when it stops. The first argument is not used.
     */
    public void updateAnimation(boolean z, boolean playing) {
        // The GIF is only started or stopped when its running state differs from the requested
        // one, so repeated calls are harmless.
        if (this.mediaPlayer != null && this.gifDrawable != null && !this.gifDrawable.isRunning() && playing) {
            if (this.playIndicator != null) {
                this.playIndicator.setSelected(true);
                this.playIndicator.setVisibility(View.GONE);
            }
            this.gifDrawable.start();
        } else if (this.mediaPlayer != null && this.gifDrawable != null && this.gifDrawable.isRunning() && !playing) {
            if (this.playIndicator != null) {
                this.playIndicator.setSelected(false);
                this.playIndicator.setVisibility(View.VISIBLE);
            }
            this.gifDrawable.stop();
        }
    }

    /**
     * Turns a percentage into a position; for example 50 with a duration of 200000 gives 100000
     * ms. currentPosition is updated even when there is no player to seek.
     */
    public static void seekToPercent(AudioCutActivity activity, float f, int percent) {
        activity.currentPosition = (int) (percent / 100.0f * activity.duration);
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            try {
                player.seekTo(activity.currentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts playback from the start mark. For example, startPercent 25 with a duration of 120000
     * seeks to 30000 ms. startPlayback already starts the GIF, so the second updateAnimation call
     * finds it running and does nothing.
     */
    public final void seekToClipStart(boolean z, double d) {
        try {
            if (this.mediaPlayer != null) {
                if (this.playButton != null) {
                    this.playButton.setSelected(true);
                }
                this.currentPosition = (int) (this.startPercent / 100.0f * this.duration);
                this.mediaPlayer.seekTo(this.currentPosition);
                startPlayback(734.0d, true);
                updateAnimation(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
