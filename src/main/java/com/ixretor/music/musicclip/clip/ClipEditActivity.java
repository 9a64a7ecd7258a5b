/*
 * Loads one video into a VideoClipView, lets the user choose a cut range and an output format, and
 * passes the export settings to RingtoneShareActivity. onCreate runs initViews before
 * loadIntentVideo, because loading needs the player and the time labels in place; an exception in
 * either finishes the activity. Taps, slider moves and button presses reach the player through
 * small listener classes, several of which are handed this activity. exportAudio builds exportInfo
 * and starts the share screen for request 2005, and onActivityResult reads isSaved back, so a
 * later export reopens the saved result instead of making a new file.
 */
package com.ixretor.music.musicclip.clip;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.image.loader.AudioConstants;
import app.feedback.ActivityMessageHandler;
import app.feedback.DelayedStarter;
import app.feedback.DialogDismisser;
import app.feedback.DismissAndRunListener;
import app.feedback.DismissDialogListener;
import app.feedback.FinishCallbackListener;
import app.feedback.NoOpCheckListener;
import app.feedback.RadioCheckListener;
import app.feedback.SeekProgressListener;
import app.music.clip.ClipDialog;
import app.clip.gallery.ClipParams;
import app.clip.gallery.FilePathResolver;
import app.clip.gallery.ToastCompat;
import app.media.data.DisplayUtils;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.VideoClipView;
import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;
import com.ixretor.music.musicclip.audio.codec.BitmapRecyclingLayout;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.audioclip.MusicClipApplication;
import com.ixretor.music.musicclip.audioclip.CutRangeView;

import java.io.File;

/**
 * Implements VideoClipView.PlaybackControls so the player can call back into onAutoPlay and
 * onRelease; showControls, hideControls and onPlaybackChanged do nothing here.
 */
public class ClipEditActivity extends BaseLoadingActivity implements VideoClipView.PlaybackControls {
    /**
     * Handler bound to this activity; it carries the DelayedStarter from onCreate, message 291
     * from checkSelectionLength and the DialogDismisser from ShareClickListener, and onDestroy
     * clears all of them.
     */
    public Handler handler = new ActivityMessageHandler(this);
    /**
     * True once the share screen has reported a saved file; exportAudio then reuses exportInfo
     * instead of building a new output path.
     */
    public boolean isSaved = false;
    /**
     * Settings for the latest export: an empty ClipParams from initViews until exportAudio
     * replaces it with the player's createClipParams result.
     */
    public ClipParams exportInfo;

    /**
     * Tapping the video switches between pause and resumePlayback, based on whether the player
     * reports that it is playing.
     */
    class PlayPauseClickListener implements View.OnClickListener {
        public PlayPauseClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (ClipEditActivity.getPlayer(ClipEditActivity.this).isPlaying()) {
                ClipEditActivity.getPlayer(ClipEditActivity.this).pause();
            } else {
                ClipEditActivity.getPlayer(ClipEditActivity.this).resumePlayback();
            }
        }
    }

    /**
     * The save button does not act at once; it posts a DialogDismisser built on this listener to
     * the handler, and the host field gives that task the enclosing activity.
     */
    public class ShareClickListener implements View.OnClickListener {
        public final ClipEditActivity host = ClipEditActivity.this;
        @Override
        public void onClick(View v) {
            ClipEditActivity.this.handler.post(new DialogDismisser(this));
        }
    }

    public boolean autoPlayed = false;

    /**
     * The on-screen back button takes the same path as the Back key when no overlay is open,
     * ending in the exit dialog.
     */
    protected class CutClickListener implements View.OnClickListener {
        public CutClickListener() {
        }

        @Override
        public void onClick(View v) {
            ClipEditActivity.this.handleBackPress(961.0f, 1004.0d);
        }
    }

    public CutRangeView rangeSlider;
    /**
     * Output format flag: true gives an .mp3 file name and sets exportInfo.mp3, false gives .wav;
     * showFormatDialog also preselects its radio button from it.
     */
    public boolean useMp3 = false;
    public String videoPath;
    public VideoClipView player;
    public View saveButton;
    public View backButton;
    public View playButton;
    public BitmapRecyclingLayout overlayView;
    /**
     * Tells onKeyDown whether overlayView is on screen, so that Back closes the overlay before
     * anything else.
     */
    public boolean overlayShown = false;
    public TextView totalTimeText;
    public TextView startTimeText;
    public TextView endTimeText;
    
    /**
     * These static accessors let code holding only an activity reference, such as the listeners
     * and the static helpers below, read the fields; setIsSaved returns the value it stored.
     */
    public static boolean setIsSaved(ClipEditActivity paramActivity, boolean paramBoolean) {
        paramActivity.isSaved = paramBoolean;
        return paramBoolean;
    }

    public static VideoClipView getPlayer(ClipEditActivity paramActivity) {
        return paramActivity.player;
    }

    public static TextView getStartTimeText(ClipEditActivity paramActivity) {
        return paramActivity.startTimeText;
    }

    public static TextView getEndTimeText(ClipEditActivity paramActivity) {
        return paramActivity.endTimeText;
    }

    public static boolean getIsSaved(ClipEditActivity paramActivity) {
        return paramActivity.isSaved;
    }

    public static ClipParams getExportInfo(ClipEditActivity paramActivity) {
        return paramActivity.exportInfo;
    }

    public static CutRangeView getRangeSlider(ClipEditActivity paramActivity) {
        return paramActivity.rangeSlider;
    }

    @Override
    public void onAutoPlay() {
        autoPlayed = true;
        hideLoading(894, "m_Process1", 1016.0D);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returned result clears isSaved first, so it stays true only when request 2005 ends
        // with result 2007 and an isSaved extra of true; result 2008 closes this screen whatever
        // the request code.
        isSaved = false;
        if (requestCode == 2005 && resultCode == 2007) {
            if (data != null) {
                isSaved = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rr_em_fhynanyd_anijt_yt_fzint);
        // exportAudio builds the export folder and file names from this prefix, so it has to be
        // set before any export.
        AudioConstants.FILE_PREFIX = getString(R.string.app_name);
        // The indicator stays up until onAutoPlay or exportAudio hides it.
        showLoading(2329.0f, 1);
        try {
            initViews(1099.0f);
            loadIntentVideo(true, "m_parseVi0");
            // DelayedStarter runs 5 seconds after setup succeeds; it is never queued when setup
            // throws.
            this.handler.postDelayed(new DelayedStarter(this), 5000);
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (this.player != null) {
            // The player is reset and its state cleared before the handler is emptied and the base
            // class tears down.
            this.player.resetPlayer(632.0d, 649.0f, 'n');
            this.player.clearState();
        }
        // Drops the pending DelayedStarter, so it cannot start playback after the screen is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the overlay and consumes the key. Only with no overlay does it fall
        // through to handleBackPress and return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the overlay first, if it is showing
            if (this.overlayShown) {
                RelativeLayout layout = this.overlayView;
                if (layout != null) {
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    // The overlay is detached only if it is still a child of its parent, then
                    // released and nulled so the key press ends with no overlay left.
                    if (parent != null && parent.indexOfChild(this.overlayView) >= 0) {
                        parent.removeView(this.overlayView);
                    }
                    this.overlayView.release();
                    this.overlayView = null;
                }
                this.overlayShown = false;
                return true;
            }
            handleBackPress(961.0f, 1004.0d);
        }
        return false;
    }

    /**
     * Looks up every view and wires its listeners; the later methods read these fields, so this
     * runs before loadIntentVideo. The player is capped to the screen width, reports to this
     * activity as its controls, starts on its own and toggles on tap. exportInfo gets an empty
     * ClipParams, so getExportInfo returns a non-null value before the first export.
     */
    public final void initViews(float o) {
        FrameLayout videoLayout = (FrameLayout) findViewById(R.id.ii_em_qd_yjcyzwj);
        this.playButton = findViewById(R.id.ii_em_a_uqfd_nhts);
        this.player = (VideoClipView) findViewById(R.id.ii_em_anijtAnjb);
        this.backButton = findViewById(R.id.ii_em_aYtuGfhp);
        this.backButton.setOnClickListener(new CutClickListener());
        this.saveButton = findViewById(R.id.ii_em_qd_xmfwj);
        this.saveButton.setOnClickListener(new ShareClickListener());
        this.player.setMaxSize(true, DisplayUtils.getScreenWidth(this));
        this.player.setControls(true, this);
        this.player.setPlayButton(true, playButton);
        this.player.autoPlay = true;
        this.player.setOnClickListener(new PlayPauseClickListener());
        this.isSaved = false;
        this.exportInfo = new ClipParams();
        this.totalTimeText = (TextView) findViewById(R.id.ii_em_y_ytyfq);
        this.startTimeText = (TextView) findViewById(R.id.ii_em_y_xyfwy);
        this.endTimeText = (TextView) findViewById(R.id.ii_em_y_jsi);
        this.rangeSlider = (CutRangeView) findViewById(R.id.ii_em_anijt_hqnu);
        // Slider changes go to a SeekProgressListener that is given this activity.
        this.rangeSlider.setRangeListener(1063.0f, 1052.0d, new SeekProgressListener(this));
    }


    /**
     * Resolves the source path, loads it into the player and fills the three time labels. A
     * videoUri extra, which ClipSelectActivity fills with a file path, wins; otherwise an
     * ACTION_SEND share with a video/ type is resolved from EXTRA_STREAM. With no usable path it
     * shows a toast, finishes and returns before touching the player.
     */
    public final void loadIntentVideo(boolean arg10, String arg11) {
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("videoUri")){
            videoPath = intent.getStringExtra("videoUri");
        }
        if (videoPath == null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("video/")) {
                Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (fileUri != null) {
                    videoPath = FilePathResolver.getPathFromUri(this, fileUri);
                }
            }
        }
        if (videoPath == null || videoPath.length() <= 0) {
            ToastCompat.showToastResource(this, R.string.zh_em_knqj_bwtsl, Toast.LENGTH_LONG);
            finish();
            return;
        }
        if (videoPath == null || videoPath.length() <= 0) {
            finish();
        } else {
            this.player.loadVideo(674.0d, true, 774, this.videoPath);
        }
        this.player.resetAudioStart(913.0f, "m_initAud0");
        if (this.totalTimeText != null) {
            if (this.player != null) {
                // Durations are milliseconds shown as minutes and seconds: 125000 ms gives 125 s,
                // which prints as TOTAL:02:05. Past 99 minutes the minutes field simply grows
                // wider.
                this.totalTimeText.setText(String.format("TOTAL:%02d:%02d", (this.player.getDurationMs(913.0f, "m_getDuri0") / 1000) / 60, (this.player.getDurationMs(913.0f, "m_getDuri0") / 1000) % 60));
            }
        }
        if (this.startTimeText != null) {
            if (this.player != null) {
                // The start and end labels use the same minutes:seconds arithmetic on the player's
                // start and end positions.
                this.startTimeText.setText(String.format("%02d:%02d", (this.player.getStartPos(403.0f, 582, true, 546, 572.0d) / 1000) / 60, (this.player.getStartPos(403.0f, 582, true, 546, 572.0d) / 1000) % 60));
            }
        }
        if (this.endTimeText != null) {
            if (this.player != null) {
                this.endTimeText.setText(String.format("%02d:%02d", (this.player.getEndPos('g', "m_getmC0") / 1000) / 60, (this.player.getEndPos('g', "m_getmC0") / 1000) % 60));
            }
        }
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void onRelease() {
        // When the player reports a release, the loading indicator comes back.
        showLoading(1123.0F, 1206);
    }

    @Override
    public void onPlaybackChanged(boolean stopped) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            // Playback stops when the screen leaves the foreground; onResume does not start it
            // again.
            this.player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The back button and the Back key both end here, showing the dialog; the arguments are not
     * used.
     */
    public void handleBackPress(float h, double category) {
        showExitDialog(762, 'w');
    }
    
    /**
     * With a range of at least 2000 ms the player pauses, seeks back to the range start and
     * message 291 goes out 50 ms later. A shorter range only shows a toast with 2 filled in as the
     * seconds, for example start 1500 and end 3200 give 1700, below the limit.
     */
    public static void checkSelectionLength(ClipEditActivity paramActivity, float paramFloat) {
        // The selected range must be at least two seconds long
        if (getPlayer(paramActivity).readEndTime(752.0D, 751.0F) - getPlayer(paramActivity).readStartTime(true, 696, 655.0F) >= 2000) {
            getPlayer(paramActivity).pause();
            getPlayer(paramActivity).seekTo(getPlayer(paramActivity).readStartTime(true, 696, 655.0F));
            paramActivity.handler.sendEmptyMessageDelayed(291, 50L);
            return;
        }
        ToastCompat.showToast(paramActivity, String.format(paramActivity.getResources().getString(R.string.zh_em_anijt_lwjfyx), 2), Toast.LENGTH_LONG);
    }
    
    /**
     * Static entry to showFormatDialog for code that holds only an activity reference.
     */
    public static void showFormatChooser(ClipEditActivity paramActivity, String paramString, float paramFloat) {
        paramActivity.showFormatDialog(paramString, paramFloat);
    }
    
    public void showExitDialog(int arg0, char arg1) {
        // The dialog is given a FinishCallbackListener built on this activity; both arguments are
        // unused.
        new ClipDialog(new FinishCallbackListener(this), this).show();
    }
    
    /**
     * Starts RingtoneShareActivity for request 2005 with exportInfo under param and an isSaved
     * extra, and sets MusicClipApplication.clipSaved to match. With nothing saved yet, it first
     * builds a new output path on external storage and new settings from the player.
     */
    public static void exportAudio(ClipEditActivity paramActivity, boolean paramBoolean, int paramInt, float paramFloat) {
        // Already saved: reopen the share screen with the previous result
        if (paramActivity.isSaved) {
            MusicClipApplication.clipSaved = true;
            Intent localIntent = new Intent(paramActivity, RingtoneShareActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putParcelable("param", paramActivity.exportInfo);
            localIntent.putExtras(localBundle);
            localIntent.putExtra("isSaved", true);
            paramActivity.startActivityForResult(localIntent, 2005);
            return;
        }
        String bucketPath = "";
        // Output goes into a folder named after FILE_PREFIX at the external storage root; when
        // storage is not mounted bucketPath stays empty and the export stops with a toast.
        if (Environment.getExternalStorageState().equals("mounted")) {
            bucketPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AudioConstants.FILE_PREFIX;
            File dir = new File(bucketPath);
            if (!dir.exists())
                dir.mkdirs();
        }
        if ((bucketPath == null) || (bucketPath.length() <= 0)) {
            ToastCompat.showToast(paramActivity, "no sdcard", Toast.LENGTH_LONG);
            return;
        }
        if (!new File(bucketPath).exists())
            new File(bucketPath).mkdirs();
        // Every export reuses the same temporary file, <prefix>_tmp.mp4, while the output name
        // carries the current time in milliseconds, such as <prefix>_<millis>.mp3 when useMp3 is
        // set.
        String bucketTmpPath = new File(bucketPath, AudioConstants.FILE_PREFIX + "_tmp.mp4").getPath();
        String fileName = AudioConstants.FILE_PREFIX + "_" + System.currentTimeMillis() + ".wav";
        if (paramActivity.useMp3)
            fileName = AudioConstants.FILE_PREFIX + "_" + System.currentTimeMillis() + ".mp3";
        File outFile = new File(bucketPath, fileName);
        String outputPath = outFile.getPath();
        // The player builds the settings from the output and temporary paths; mediaType, mp3 and
        // fileName are then set here on top of them.
        paramActivity.exportInfo = paramActivity.player.createClipParams(true, 996, outputPath, bucketTmpPath);
        paramActivity.exportInfo.mediaType = 1;
        paramActivity.exportInfo.mp3 = paramActivity.useMp3;
        paramActivity.exportInfo.fileName = outFile.getName();
        MusicClipApplication.clipSaved = false;
        Intent localIntent = new Intent(paramActivity, RingtoneShareActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putParcelable("param", paramActivity.exportInfo);
        localIntent.putExtras(localBundle);
        localIntent.putExtra("isSaved", false);
        paramActivity.startActivityForResult(localIntent, 2005);
        // The loading indicator is hidden only on this new-export path; the isSaved branch returns
        // before reaching it.
        paramActivity.hideLoading(894, "m_Process1", 1016.0D);
    }
    
    /**
     * Shows a WAV/MP3 choice dialog as wide as the screen. Its two buttons get
     * DismissAndRunListener and DismissDialogListener, each given the dialog. The listeners are
     * attached before the preselection, so checking a button here can already fire its listener.
     */
    public final void showFormatDialog(String paramString, float paramFloat) {
        Dialog localDialog = new Dialog(this, R.style.zh_em_InfqtlYmjrj);
        View localView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.rr_em_qfdtzy_xmfwj_infqtl, null);
        localDialog.setContentView(localView);
        localView.findViewById(R.id.ii_em_utxnynajGzyyts).setOnClickListener(new DismissAndRunListener(this, localDialog));
        localView.findViewById(R.id.ii_em_sjlfynajGzyyts).setOnClickListener(new DismissDialogListener(this, localDialog));
        final RadioButton wavButton = (RadioButton)localView.findViewById(R.id.ii_em_xfaj_yt_bfa);
        final RadioButton mp3Button = (RadioButton)localView.findViewById(R.id.ii_em_xfaj_yt_ru8);
        wavButton.setOnCheckedChangeListener(new RadioCheckListener(this, wavButton, mp3Button));
        mp3Button.setOnCheckedChangeListener(new NoOpCheckListener(this));
        if (this.useMp3) {
            mp3Button.setChecked(true);
        } else {
            wavButton.setChecked(true);
        }
        localDialog.show();
        WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
        // The width is set to the full screen width, and the attributes are
        // applied after show().
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = DisplayUtils.getScreenWidth(this);
        localDialog.getWindow().setAttributes(localLayoutParams);
    }
    
    /**
     * Returns its argument unchanged.
     */
    public static String passThrough(String paramString) {
        return paramString;
    }
}
