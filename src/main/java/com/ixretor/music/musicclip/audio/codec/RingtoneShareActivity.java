/*
 * Runs the screen shown after a clip is produced, in one of two modes: a "uri" extra opens an
 * already-written file, and otherwise a ClipParams "param" extra drives either a fresh conversion
 * or a preview of a saved file. During a conversion, startConvert launches ConvertService, and
 * ConvertReceiver turns its broadcasts into progress messages for progressHandler. The same
 * broadcasts also finish the activity with result code 2007 or 2008. Sharing, viewing and ringtone
 * actions first get a MediaStore content Uri for outputPath, by lookup or insert, and fall back to
 * a media scan when none comes back. The static accessors at the end let the listener and runnable
 * classes outside this class read and change the activity's state.
 */
package com.ixretor.music.musicclip.audio.codec;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.music.clip.ClipDialog;
import app.clip.gallery.ClipParams;
import app.clip.gallery.ExitClickListener;
import app.clip.gallery.InnerScanListener;
import app.clip.gallery.MediaScanPostListener;
import app.clip.gallery.MediaScanRefresher;
import app.clip.gallery.EmptyClickListener;
import app.clip.gallery.PlaybackCompleteListener;
import app.clip.gallery.ProcessStartRunnable;
import app.clip.gallery.ResultFinishAction;
import app.clip.gallery.RingtoneTypeClick;
import app.clip.gallery.SaveProgressHandler;
import app.clip.gallery.SaveRunnable;
import app.clip.gallery.SaveStartClick;
import app.clip.gallery.SaveTimeoutTask;
import app.clip.gallery.ScanSavedListener;
import app.clip.gallery.SettingsRequiredClick;
import app.clip.gallery.SocialAppPackages;
import app.clip.gallery.StartSaveClick;
import app.clip.gallery.StopCallback;
import app.clip.gallery.ToastCompat;
import app.media.data.DisplayUtils;
import app.media.data.MediaUtils;
import app.clip.base.core.common.utils.media.data.PackageCheck;
import app.media.data.RatingDialogHelper;
import app.util.text.TagBuilder;
import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.save.guard.ConvertService;
import com.ixretor.music.musicclip.audioclip.MusicClipApplication;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 保存完成后的分享界面
 */
public class RingtoneShareActivity extends BaseLoadingActivity {
    public static float x, y;
    // 计数器，只被累加，不影响逻辑
    public static float layoutWidthSeed = 301.0F;
    public static float layoutHeightSeed = 727.0F;
    /**
     * Null in the Uri mode. In the ClipParams mode it supplies savePath, mediaType, the mp3 flag,
     * startMs/endMs for the duration label and fileName for the status text.
     */
    public ClipParams mediaParam;//当保存的不是Uri数据，即未转到视频文件夹中时，需要输出的数据
    /**
     * Chosen in onCreate by mediaType and shown in front of the percentage, so a new save starts
     * as "<label> : 0%".
     */
    public String statusLabel;
    /**
     * Play/pause control; togglePlayback swaps its image between the paused and playing drawables,
     * and onDestroy recycles its GifDrawable.
     */
    public GifImageView playGif;
    public ProgressBar progressBar;
    /**
     * Made visible together with progressBar when a save starts, and hidden again by
     * ConvertReceiver on the finished broadcast.
     */
    public FrameLayout progressOverlay;
    /**
     * Either the "uri" extra or mediaParam.savePath. It is the file that is shared, scanned or set
     * as ringtone, and it is deleted when a stop broadcast arrives.
     */
    public String outputPath;
    public TextView statusText;
    public TextView durationText;
    public boolean isConverting = false;
    /**
     * Read by VideoModeListener and AudioModeListener to choose which package to share to.
     */
    public boolean isSelected = false;
    /**
     * Restored from the "isAlreadySaved" bundle key; when true, onCreate goes straight to the
     * preview if the file still exists.
     */
    public boolean alreadySaved = false;
    /**
     * Registered in onCreate only in the ClipParams mode; onDestroy unregisters it and sets it
     * back to null.
     */
    public ConvertReceiver convertReceiver = null;
    /**
     * Posted on mainHandler with a 2000 ms delay by startConvert; onDestroy drops it together with
     * every other pending callback on that handler.
     */
    public Runnable delayedTask = new SaveTimeoutTask(this);
    /**
     * Duration in ms reported by the last player built in preparePlayer; also used as the seek bar
     * maximum.
     */
    public int durationMs = 0;
    /**
     * Picks the result code in every finishing path: 2008 when true, 2007 when false.
     */
    public boolean returnHome;
    public boolean isFromUri;
    /**
     * Receives Messages whose arg1 is a progress step from 0 to 99, or 111 once the conversion has
     * finished.
     */
    public Handler progressHandler;
    /**
     * When true, onDestroy deletes the file at outputPath once and clears the flag.
     */
    public boolean deleteOnExit;
    public SeekBar seekBar;
    /**
     * True from the start of a save until a finished, stop or server-finish broadcast clears it.
     * It picks the text of the back dialog and blocks openSavedVideo.
     */
    public boolean isSaving;
    /**
     * Set by confirmBack as soon as back is pressed, even if the dialog is then dismissed;
     * ConvertReceiver then finishes on a server-finish broadcast.
     */
    public boolean isLeaving;
    /**
     * onActivityResult applies a ringtone type only while this is true, and clears it before
     * checking the permission.
     */
    public boolean pendingRingtoneSet;
    public Handler mainHandler;
    public Bitmap thumbnail;
    /**
     * Built on demand by togglePlayback through preparePlayer; paused and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public TextView totalTimeText;

    public RingtoneShareActivity() {
        new Handler();
        this.returnHome = false;
        this.isFromUri = false;
        // Handlers built here bind to the looper of the thread that constructs the activity, which
        // is the main thread when the framework creates it.
        this.progressHandler = new SaveProgressHandler(this);
        this.deleteOnExit = false;
        this.seekBar = null;
        this.isSaving = false;
        this.isLeaving = false;
        this.pendingRingtoneSet = false;
        this.mainHandler = new Handler();
        this.thumbnail = null;
        this.mediaPlayer = null;
        this.totalTimeText = null;
    }

    /**
     * Picks the mode from the intent, restores alreadySaved, and then shows the preview or starts
     * a save. For example, with "isSaved" false but a restored alreadySaved of true and an
     * existing savePath file, the preview is shown; if that file is gone, the save starts again.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Full screen, in addition to the title-less window requested above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        setContentView(R.layout.rr_em_fhynanyd_xmfwj_anijt);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        onLoadingUpdate(2329.0F, 1);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // The flags are reset before the bundle is read, so only a restored state can set
        // alreadySaved.
        alreadySaved = false;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        returnHome = false;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        isLeaving = false;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        deleteOnExit = false;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if (bundle != null) {
            alreadySaved = bundle.getBoolean("isAlreadySaved", false);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
        // Runs before either mode branch because both of them use statusText, progressBar and
        // progressOverlay, which are looked up here. It also hides share_ringtone, which the
        // ClipParams branch may show again.
        initViews(1099.0F);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        outputPath = getIntent().getStringExtra("uri");
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // An empty or missing "uri" extra selects the ClipParams mode.
        if (TextUtils.isEmpty(outputPath)) {
            mediaParam = getIntent().getParcelableExtra("param");
            if (mediaParam == null) {
                // finish() does not return from onCreate, so the receiver below is still
                // registered and later unregistered in onDestroy.
                ToastCompat.showToast(this, "video param is nulll", Toast.LENGTH_LONG);
                finish();
            }
            else {
                // mediaType 1 or 2 marks this view as selected. Elsewhere in this class, mediaType 0, 3 or
                // 4 selects the video label and MIME type, and every other value is treated as
                // audio.
                if (mediaParam.mediaType == 1 || mediaParam.mediaType == 2) {
                    findViewById(R.id.ii_em_nsxyflwfr_nrfljanjb).setSelected(true);
                    // The ringtone flow needs Settings.System.canWrite, which exists from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) findViewById(R.id.share_ringtone).setVisibility(View.VISIBLE);
                }
                outputPath = mediaParam.savePath;
                // The preview is shown when either the "isSaved" extra or the restored
                // alreadySaved flag is true, but only if the file really exists.
                boolean isShowPreview = getIntent().getBooleanExtra("isSaved", false);//保存标志
                if(alreadySaved)
                    isShowPreview = true;
                if(isShowPreview)
                {
                    try
                    {
                        // A null savePath makes the File constructor throw NullPointerException,
                        // which the catch below turns into a new save.
                        File f = new File(mediaParam.savePath);
                        if(!f.exists())
                            isShowPreview = false;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        isShowPreview = false;
                    }
                }
                if(isShowPreview==false)//开始保存过程
                {
                    isConverting = false;
                    if (mediaParam.mediaType == 0 || mediaParam.mediaType == 3 || mediaParam.mediaType == 4) {
                        statusLabel = getResources().getString(R.string.zh_em_anijt_xfajnsl);
                    }
                    else {
                        statusLabel = getResources().getString(R.string.zh_em_fzint_xfajnsl);
                    }
                    // For example, this shows "<label> : 0%" until progressHandler gets its first
                    // step.
                    statusText.setText(statusLabel + " : " + 0 + "%");
                    progressBar.setVisibility(View.VISIBLE);
                    progressOverlay.setVisibility(View.VISIBLE);
                    isSaving = true;
                    showLoading(1123.0F, 1206);
                    // The save is posted 100 ms later, so onCreate returns and the progress views
                    // are drawn first.
                    mainHandler.postDelayed(new SaveRunnable(this), 100L);
                }
                else {//分享已完成场景
                    showPreview(552, true, 668.0);
                    statusText.setVisibility(View.VISIBLE);
                }
            }
            // Reached in both the preview and the save branch, so a late broadcast from a
            // conversion started earlier still reaches this screen.
            IntentFilter filter = new IntentFilter();
            this.convertReceiver = new ConvertReceiver();
            filter.addAction(ConvertService.ACTION_INTENT_RECEIVER);
            registerReceiver(this.convertReceiver, filter);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
        else {
            // In the Uri mode mediaParam stays null, so every mediaType check elsewhere is guarded by
            // isFromUri or a null check.
            isFromUri = true;
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            // No receiver is registered in this mode, so ConvertReceiver never runs and
            // convertReceiver stays null.
            showPreview(552, true, 668.0);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
    }

    /**
     * Releases resources in turn: the loading view, the thumbnail, the optional output file, the
     * player, the receiver and service, and the GIF. After super.onDestroy it clears both
     * handlers. Each risky step has its own try, so one failure does not skip the others.
     */
    @Override
    public void onDestroy() {
        hideLoading(894, "m_Process1", 1016.0);
        if (this.thumbnail != null) {
            if (!this.thumbnail.isRecycled()) {
                this.thumbnail.recycle();
            }
            this.thumbnail = null;
        }
        // The flag is cleared before deleting, so the file is removed at most once.
        if (deleteOnExit) {
            deleteOnExit = false;
            if (outputPath != null) {
                try {
                    final File outputFile = new File(this.outputPath);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                }
                catch (Exception ex) {}
            }
        }
        try {
            if (this.mediaPlayer != null) {
                // Paused only when playing, since release follows either way and the field is set
                // to null so nothing else uses the freed player.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        try {
            if (this.convertReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, which the Throwable catch absorbs.
                unregisterReceiver(this.convertReceiver);
                this.convertReceiver = null;
            }
            // A conversion still running when the screen goes away is stopped here.
            if(isConvertRunning(920.0, 'e')) {
                stopService(new Intent(getApplicationContext(), ConvertService.class));
            }
        }
        catch (Throwable unregisterReceiverHandleError) {}
        try {
            if (this.playGif != null) {
                // Only a GifDrawable is recycled; other drawable types are simply detached.
                final Drawable drawable = this.playGif.getDrawable();
                if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).recycle();
                }
                this.playGif.setImageDrawable(null);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        super.onDestroy();
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Removing all callbacks drops a pending SaveRunnable or delayedTask, so neither runs
        // against a destroyed activity.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
        // Drops queued progress messages, so none update views after destroy.
        if (this.progressHandler != null) {
            this.progressHandler.removeCallbacksAndMessages(null);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Back always goes through the confirmation dialog, and the
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmBack(true);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (bundle != null) {
            // The stored value is the static clipSaved flag, not this instance's
            // alreadySaved field. onCreate reads it back under the same key.
            bundle.putBoolean("isAlreadySaved", MusicClipApplication.clipSaved);
        }
        super.onSaveInstanceState(bundle);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * The two branches below differ on whether outputPath already has a MediaStore row. With an
     * existing row, only the flag for the requested type is updated. Without one, a full audio row
     * is inserted with all three flags set from the request code. For example, request code 2
     * inserts is_notification true, is_ringtone false and is_alarm false.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Acts only when pendingRingtoneSet was set before the write-settings screen was opened,
        // and only on API 23+ where Settings.System.canWrite exists. The request code doubles as
        // the RingtoneManager type: 1 ringtone, 2 notification, 4 alarm.
        if (this.pendingRingtoneSet) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.pendingRingtoneSet = false;
                if (Settings.System.canWrite(this)) {
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                    // Looks for an existing MediaStore row for the file; null sends the code to
                    // the insert branch.
                    Uri uri = MediaUtils.getUriFromFilePath(this, this.outputPath);
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                    if (uri != null) {
                        final ContentValues values = new ContentValues(1);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        // Any request code other than 1, 2 or 4 leaves values empty and still
                        // reaches the update.
                        switch (requestCode) {
                            case RingtoneManager.TYPE_RINGTONE:
                                values.put("is_ringtone", true);//批准选配成铃声
                                layoutWidthSeed += 1.0F;
                                layoutHeightSeed += 1.0F;
                                layoutWidthSeed += 1.0F;
                                break;
                            case RingtoneManager.TYPE_NOTIFICATION:
                                values.put("is_notification", true);//批准选配成通知
                                layoutWidthSeed += 1.0F;
                                layoutHeightSeed += 1.0F;
                                layoutWidthSeed += 1.0F;
                                break;
                            case RingtoneManager.TYPE_ALARM:
                                values.put("is_alarm", true);//闹钟
                                layoutWidthSeed += 1.0F;
                                layoutHeightSeed += 1.0F;
                                layoutWidthSeed += 1.0F;
                                break;
                        }
                        this.getContentResolver().update(uri, values, null, null);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                    else {//待插入至媒体库的情形,允许三重选择
                        final File file = new File(this.outputPath);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        final long length = file.length();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        // The app name is used as the artist of the new row.
                        final String artist = TagBuilder.of("").append(this.getResources().getText(R.string.app_name)).toString();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        final ContentValues contentValues = new ContentValues();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("_data", this.outputPath);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("title", file.getName());
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("_size", length);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("artist", artist);//艺术家
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        // The duration is the clip length, for example endMs 35000 minus startMs
                        // 5000 gives 30000.
                        contentValues.put("duration", this.mediaParam.endMs - this.mediaParam.startMs);//时长
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        // Written as audio/mpeg here whatever mediaParam.mp3 says.
                        contentValues.put("mime_type", "audio/mpeg");//MIME type
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("is_ringtone", requestCode == RingtoneManager.TYPE_RINGTONE);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("is_notification", requestCode == RingtoneManager.TYPE_NOTIFICATION);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("is_alarm", requestCode == RingtoneManager.TYPE_ALARM);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        contentValues.put("is_music", false);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        // getContentUriForPath chooses the internal or the external audio table
                        // from the file's path.
                        uri = this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), contentValues);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                    // uri is still null here only if both the lookup and the insert returned no
                    // row.
                    if (uri == null) {
                        ToastCompat.showToast(this, "Set failed!", Toast.LENGTH_SHORT);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                    else {
                        // Writing the default ringtone setting needs the write-settings
                        // permission, which the canWrite check above has confirmed.
                        RingtoneManager.setActualDefaultRingtoneUri(this, requestCode, uri);//设置默认铃声
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        ToastCompat.showToast(this, "Set success!", Toast.LENGTH_SHORT);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                }
                else {
                    // Shown when the user came back from the settings screen without granting
                    // write access.
                    ToastCompat.showToastResource(this, R.string.zh_em_ujwrnxxnts__sjajw_fxpflfns, Toast.LENGTH_SHORT);
                }
            }
        }
        // super runs for every request code, including 10001 from the share intents.
        super.onActivityResult(requestCode, resultCode, intent);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * Marks the activity as leaving and asks for confirmation. StopCallback is used while a save
     * is running and ResultFinishAction otherwise. The flag stays set even if the dialog is
     * dismissed.
     */
    public final void confirmBack(final boolean b) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        runOnUiThread(new ProcessStartRunnable(this));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        this.isLeaving = true;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if (this.isSaving) {
            new ClipDialog(new StopCallback(this), this, "Saving,are you sure to back?").show();//保存中，是否退出
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
        else {
            new ClipDialog(new ResultFinishAction(this), this, "Are you sure to back?").show();
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }
    }

    /**
     * Both extras are always true here. The stop and server-finish paths in ConvertReceiver build
     * their own result with "isSaved" false instead.
     */
    public final void finishWithResult(final boolean b) {
        final Intent intent = new Intent();
        intent.putExtra("share_home", true);
        intent.putExtra("isSaved", true);
        // 2008 is returned when returnHome is true, otherwise 2007. Both carry "share_home" and
        // "isSaved" true.
        if(returnHome)
        {
            this.setResult(2008,intent);
        }
        else
        {
            this.setResult(2007,intent);
        }
        // setResult comes first so the caller's onActivityResult receives this code and intent.
        finish();
    }

    /**
     * Fills the finished-state views and shows a long toast (duration 1 is Toast.LENGTH_LONG) with
     * the app folder and file name. outputPath must be non-null here, since substring is called on
     * it.
     */
    public final void showPreview(int code, boolean flag, double seed) {
        new RatingDialogHelper(false).showRateDialog(721.0F, 740.0, 'b', this);
        findViewById(R.id.ii_em_uqfdGys).setVisibility(View.VISIBLE);
        if (mediaParam != null) {
            this.statusText.setText(mediaParam.fileName);
        }
        if (this.durationText != null && mediaParam != null) {
            this.durationText.setVisibility(View.VISIBLE);
            // Integer division truncates, for example startMs 12500 and endMs 87900 give 75400 ms,
            // 75 s, shown as "01:15".
            this.durationText.setText(String.format("%02d:%02d",
                    (mediaParam.endMs - mediaParam.startMs) / 1000 / 60,
                    (mediaParam.endMs - mediaParam.startMs) / 1000 % 60));
        }
        // With no '/' in the path, lastIndexOf gives -1, so the whole path is used as the name.
        String fileName = this.outputPath.substring(this.outputPath.lastIndexOf('/') + 1);
        ToastCompat.showToast(this,
                getResources().getString(R.string.zh_em_xmfwj_yt) + " : " + getResources().getString(R.string.app_name)
                + "/\n" + fileName, 1);
    }

    /**
     * True when a service whose class name exactly matches ConvertService is listed as running.
     */
    public final boolean isConvertRunning(double seed, char flag) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        return this.isServiceRunning(920.0, 'e', this, ConvertService.class.getName());
    }

    /**
     * Scans the list from ActivityManager for a service whose class name equals name. An empty or
     * null list returns false. From API 26 the list holds only the caller's own services, which is
     * enough for checking ConvertService.
     */
    public boolean isServiceRunning(double seed, char flag, Context context, String name) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Integer.MAX_VALUE means no limit on how many services are returned.
        final List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if (runningServices == null || runningServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); ++i) {
            String className = runningServices.get(i).service.getClassName();
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            if (className.equals(name)) {
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the progress broadcasts from ConvertService by their "state" extra. It is registered
     * only in the ClipParams mode, so mediaParam is non-null whenever it runs.
     */
    public class ConvertReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final int state = intent.getIntExtra("state", -1);
            if (state == ConvertService.INTENT_RECEIVER_STATE_DOING) {
                // Clamped to 0..99 so a step never looks like the finished marker. For example,
                // 105 becomes 99 and -3 becomes 0.
                int step = intent.getIntExtra("step", 0);
                if (step < 0) {
                    step = 0;
                }
                if (step >= 100) {
                    step = 99;
                }
                final Message message = new Message();
                message.arg1 = step;
                RingtoneShareActivity.this.progressHandler.sendMessage(message);
            }
            else if (state == ConvertService.INTENT_RECEIVER_STATE_FINISHED) {
                Log.i("Test", "com.ixretor.music.musicclip.save.guard.ConvertService.INTENT_RECEIVER_STATE_FINISHED !");
                // The isSaving check makes a repeated finished broadcast a no-op.
                if (isSaving) {
                    isSaving = false;
                    scanFileFor(RingtoneShareActivity.this, 829.0F, 848.0, outputPath);//完成后反馈视频媒体库和相册
                    // Stored by onSaveInstanceState under "isAlreadySaved", so a recreated screen
                    // shows the preview instead of saving again.
                    MusicClipApplication.clipSaved = true;
                    getProgressOverlay(RingtoneShareActivity.this).setVisibility(View.INVISIBLE);
                    if(getDurationText(RingtoneShareActivity.this) != null && getMediaParam(RingtoneShareActivity.this) != null) {
                        getDurationText(RingtoneShareActivity.this).setVisibility(View.VISIBLE);
                        getDurationText(RingtoneShareActivity.this).setText(String.format("%02d:%02d",(getMediaParam(RingtoneShareActivity.this).endMs-getMediaParam(RingtoneShareActivity.this).startMs) / 1000 / 60,(getMediaParam(RingtoneShareActivity.this).endMs-getMediaParam(RingtoneShareActivity.this).startMs) / 1000 % 60));
                    }
                    final Message finishedMessage = new Message();
                    // 111 lies outside the 0..99 step range, which lets progressHandler tell
                    // completion apart from progress.
                    finishedMessage.arg1 = 111;
                    RingtoneShareActivity.this.progressHandler.sendMessage(finishedMessage);
                    allowScreenOff(RingtoneShareActivity.this, 'k', 1076.0);//恢复自动灭屏
                }
            }
            else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                // A plain stop state shows no toast; every stop state still deletes the partial
                // output and finishes below.
                if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY) {
                    ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.zh_em_xjqjhy_anijt_ijxywtd), Toast.LENGTH_LONG);
                }
                else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY) {
                    ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.zh_em_xjqjhy_fzint_ijxywtd), Toast.LENGTH_LONG);
                }
                else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC) {
                    ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.zh_em_xjqjhy_fzint_ijxywtd), Toast.LENGTH_LONG);
                }
                else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                    ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.select_audio_no_decodec), Toast.LENGTH_LONG);
                }
                // The partial output is deleted, so the caller never finds an incomplete file.
                if (RingtoneShareActivity.this.outputPath != null) {
                    try {
                        final File file = new File(RingtoneShareActivity.this.outputPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                RingtoneShareActivity.this.isSaving = false;
                allowScreenOff(RingtoneShareActivity.this, 'k', 1076.0);//恢复自动灭屏
                final Intent result = new Intent();
                result.putExtra("isSaved", false);
                if(returnHome)
                {
                    RingtoneShareActivity.this.setResult(2008,result);
                }
                else
                {
                    RingtoneShareActivity.this.setResult(2007,result);
                }
                RingtoneShareActivity.this.finish();
            }
            else if (state == ConvertService.INTENT_RECEIVER_STATE_SERVER_FINISH) {
                // Without returnHome or isLeaving, the activity finishes only if a save was still
                // running, with a media-type toast; a server finish after completion then leaves
                // the screen open.
                if (!returnHome && !isLeaving) {
                    if (RingtoneShareActivity.this.isSaving) {
                        RingtoneShareActivity.this.isSaving = false;
                        if (RingtoneShareActivity.this.mediaParam.mediaType == 0 || RingtoneShareActivity.this.mediaParam.mediaType == 3 || RingtoneShareActivity.this.mediaParam.mediaType == 4) {
                            ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.zh_em_anijt_nx_kfnqzwj), Toast.LENGTH_LONG);
                        }
                        else {
                            ToastCompat.showToast(RingtoneShareActivity.this, RingtoneShareActivity.this.getResources().getString(R.string.zh_em_fzint_nx_kfnqzwj), Toast.LENGTH_LONG);
                        }
                        final Intent result = new Intent();
                        result.putExtra("isSaved", false);
                        if(returnHome)
                        {
                            RingtoneShareActivity.this.setResult(2008,result);
                        }
                        else
                        {
                            RingtoneShareActivity.this.setResult(2007,result);
                        }
                        RingtoneShareActivity.this.finish();
                    }
                }
                else {
                    // This branch finishes with "isSaved" false even when returnHome is true; the
                    // result code (2008) is then the only sign that something was saved.
                    final Intent result = new Intent();
                    result.putExtra("isSaved", false);
                    if(returnHome)
                    {
                        RingtoneShareActivity.this.setResult(2008,result);
                    }
                    else
                    {
                        RingtoneShareActivity.this.setResult(2007,result);
                    }
                    RingtoneShareActivity.this.finish();
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent with shareUri as the stream and starts it with no target
     * package, so the system resolves any app that can take it. If none can, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public final void sendMedia(char flag, int code, Uri shareUri) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        final Intent intent = new Intent();
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.setAction("android.intent.action.SEND");
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.putExtra("android.intent.extra.STREAM", shareUri);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.setPackage(null);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // In the ClipParams mode, mediaType 0, 3 or 4 shares as video. Otherwise the audio type
        // depends on the mp3 flag: mp3 when true, wav when false. The Uri mode always shares as
        // video.
        if(isFromUri==false)//一般保存模式
        {
            if (this.mediaParam.mediaType == 0 || this.mediaParam.mediaType == 3 || this.mediaParam.mediaType == 4)
            {
                intent.setType("video/mp4");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                intent.putExtra("android.intent.extra.TITLE", "Share Video");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
            else
            {
                if (this.mediaParam.mp3) {
                    intent.setType("audio/mp3");
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
                else {
                    intent.setType("audio/wav");
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
                intent.putExtra("android.intent.extra.TITLE", "Share Audio");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
        }
        else//独立分享模式
        {
            intent.setType("video/mp4");
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            intent.putExtra("android.intent.extra.TITLE", "Share Video");
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }

        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // The app name travels as the share text in every mode.
        intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.app_name));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        this.startActivity(intent);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * Same intent as sendMedia, but limited to packageName and started for result with request
     * code 10001. That result reaches onActivityResult, which ignores it unless pendingRingtoneSet
     * is set.
     */
    public final void shareToPackage(String shareUriLabel, float shareUriWidthSeed, String packageName, Uri shareUri) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        final Intent intent = new Intent();
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.setAction("android.intent.action.SEND");
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.putExtra("android.intent.extra.STREAM", shareUri);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.setPackage(packageName);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if(isFromUri==false)//一般保存模式
        {
            if (this.mediaParam.mediaType == 0 || this.mediaParam.mediaType == 3 || this.mediaParam.mediaType == 4)
            {
                intent.setType("video/mp4");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                intent.putExtra("android.intent.extra.TITLE", "Share Video");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
            else
            {
                if (this.mediaParam.mp3) {
                    intent.setType("audio/mp3");
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
                else {
                    intent.setType("audio/wav");
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
                intent.putExtra("android.intent.extra.TITLE", "Share Audio");
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
        }
        else//独立分享模式
        {
            intent.setType("video/mp4");
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            intent.putExtra("android.intent.extra.TITLE", "Share Video");
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        }

        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.app_name));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        this.startActivityForResult(intent, 10001);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * Binds each button to its listener, sizes the info box, and finds the progress views, leaving
     * them hidden until a save starts. It must run before any code that reads playGif, statusText,
     * progressBar, progressOverlay or durationText.
     */
    @SuppressLint("WrongViewCast")
    public void initViews(float seed) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_gfhp).setOnClickListener(new ExitClickListener(this));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_qd_anijt_xmfwj_ytu_mtrj).setOnClickListener(new SettingsRequiredClick(this));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_nsxyflwfr).setOnClickListener(new VideoModeListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_kfhjgttp).setOnClickListener(new AudioModeListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_bmfyxfuu).setOnClickListener(new ShareListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_jrfnq).setOnClickListener(new ShareFileListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_rtwj).setOnClickListener(new SaveImageListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_xmfwj_gqzjyjjym).setOnClickListener(new BluetoothShareListener());
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Width set to 85% of the screen, for example 1080 px gives 918 px.
        findViewById(R.id.ii_em_xmfwj_yt_gl_qnsj).getLayoutParams().width = (int) (DisplayUtils.getScreenWidth(this) * 0.85F);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        playGif = (GifImageView) findViewById(R.id.ii_em_xmfwj_anijt_nhts);
        playGif.setOnClickListener(new SaveStartClick(this));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Starts on the paused image, the same one togglePlayback restores when pausing.
        playGif.setImageResource(R.drawable.source_em_nhts_fznit_n_x);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        onGifReady(true, true, 458.0, "m_an1", true);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        durationText = (TextView) findViewById(R.id.ii_em_xmfwj_xfaj_ufym);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        progressBar = (ProgressBar) findViewById(R.id.ii_em_anijt_xfaj_uwtlwjxx);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        // Both progress views stay hidden until onCreate starts a save.
        progressBar.setVisibility(View.INVISIBLE);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        progressOverlay = (FrameLayout) findViewById(R.id.ii_em_xmfwj_htajw);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        progressOverlay.setOnClickListener(new EmptyClickListener(this));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        progressOverlay.setVisibility(View.INVISIBLE);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        statusText = (TextView) findViewById(R.id.ii_em_ycy_anijt_xfaj_uwtlwjxx);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        statusText.setText(getResources().getString(R.string.zh_em_anijt_xfaj_knsnxm));
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        findViewById(R.id.ii_em_rxl_htsyfnsjw).setOnClickListener(new StartSaveClick(this));
        // Offered for audio only; onCreate shows it.
        findViewById(R.id.share_ringtone).setOnClickListener(new RingtoneTypeClick(this));
        findViewById(R.id.share_ringtone).setVisibility(View.GONE);
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * Hands the path to the media scanner, which calls MediaScanPostListener when done. Any
     * Throwable is ignored, so a failed scan leaves the screen as it is.
     */
    public final void scanMediaFile(float seed, double seedValue, String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScanPostListener(this));
        } catch (Throwable scanError) {}
    }

    /**
     * Builds a new player for mediaParam.savePath and fills the seek bar and total-time label
     * from its duration in ms.
     */
    public void preparePlayer(String tag, int left, int top, boolean flag, double seed) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
            // MediaPlayer.create returns null on failure, and the getDuration call below then
            // throws into the catch.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(mediaParam.savePath));
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            durationMs = mediaPlayer.getDuration();
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            mediaPlayer.setVolume(1.0F, 1.0F);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            if (seekBar != null) {
                seekBar.setMax(durationMs);
            }
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            if (totalTimeText != null) {
                // For example, 125000 ms is shown as "02:05".
                totalTimeText.setText(String.format("%02d:%02d", durationMs / 1000 / 60, durationMs / 1000 % 60));
            }
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this));
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        } catch (Exception e) {
            e.printStackTrace();
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
        }
    }

    /**
     * Builds the player on first use, then toggles it. A playing player is muted, paused and given
     * the paused image. An idle one is set to full volume, started in a loop and given the playing
     * image. If the player could not be built, neither branch does anything.
     */
    public final void togglePlayback(double seed, String tag, double seedValue, String label, boolean flag) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if (mediaPlayer == null) {
            preparePlayer("m_yer4", 540, 570, true, 572.0);
        }
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        MediaPlayer player = mediaPlayer;
        if (player != null && player.isPlaying()) {
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            MediaPlayer current = mediaPlayer;
            if (current != null) {
                try {
                    if (current.isPlaying()) {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        mediaPlayer.pause();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                } catch (Exception e) {
                    // A failing player is released and set to null, so the next toggle builds a
                    // new one.
                    e.printStackTrace();
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                    MediaPlayer failed = mediaPlayer;
                    if (failed != null) {
                        failed.release();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        mediaPlayer = null;
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                }
            }
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            GifImageView view = playGif;
            if (view != null) {
                view.setImageResource(R.drawable.source_em_nhts_fznit_n_x);
            }
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
        } else {
            MediaPlayer idle = mediaPlayer;
            if (idle != null && !idle.isPlaying()) {
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                MediaPlayer current = mediaPlayer;
                if (current != null) {
                    try {
                        current.setVolume(1.0F, 1.0F);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        mediaPlayer.start();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        mediaPlayer.setLooping(true);
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    } catch (Exception e) {
                        e.printStackTrace();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                        MediaPlayer failed = mediaPlayer;
                        if (failed != null) {
                            failed.release();
                            layoutWidthSeed += 1.0F;
                            layoutHeightSeed += 1.0F;
                            layoutWidthSeed += 1.0F;
                            mediaPlayer = null;
                            layoutWidthSeed += 1.0F;
                            layoutHeightSeed += 1.0F;
                            layoutWidthSeed += 1.0F;
                        }
                    }
                }
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                GifImageView view = playGif;
                if (view != null) {
                    view.setImageResource(R.drawable.source_em_nhts_rzxnh_uqfd_lnk);
                }
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
        }
    }

    /**
     * Opens uri in a video viewer; a null uri is ignored and any exception, such as no matching
     * app, is caught.
     */
    public final void viewVideo(boolean flag, float seed, int code, Uri uri) {
        if (uri != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once from initViews; it only advances the counters.
     */
    public void onGifReady(boolean flag, boolean visible, double seed, String tag, boolean animate) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
    }

    /**
     * Shares outputPath directly to packageName after a series of checks: the name must be
     * non-empty, the path non-null, the file must exist and the app must be installed. It then
     * stops any running conversion and inserts the file into MediaStore for a content Uri. With a
     * Uri it hands off to shareToPackage; with null it scans the file and ScanSavedListener
     * carries on.
     */
    public void shareFileToPackage(int code, char flag, String packageName) {
        layoutWidthSeed += 1.0F;
        layoutHeightSeed += 1.0F;
        layoutWidthSeed += 1.0F;
        if (packageName != null && packageName.length() > 0) {
            String path = this.outputPath;
            if (path == null) {
                return;
            }
            File file = new File(path);
            layoutWidthSeed += 1.0F;
            layoutHeightSeed += 1.0F;
            layoutWidthSeed += 1.0F;
            if (!file.exists()) {
                ToastCompat.showToast(this, "Save failed,Please contect us!", Toast.LENGTH_SHORT);
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                return;
            }
            PackageCheck.seed += 1.0F;
            new PackageCheck();
            PackageCheck.seed += 1.0F;
            PackageCheck.seed += 1.0F;
            PackageCheck.seed += 1.0F;
            PackageCheck.seed += 1.0F;
            PackageCheck.seed += 1.0F;
            // 检查目标应用是否已安装
            PackageInfo packageInfo;
            try {
                // getPackageInfo throws NameNotFoundException when the app is not installed; every
                // exception is treated as not installed.
                packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                PackageCheck.seed += 1.0F;
            } catch (PackageManager.NameNotFoundException e) {
                PackageCheck.seed += 1.0F;
                packageInfo = null;
            } catch (Exception e) {
                PackageCheck.seed += 1.0F;
                packageInfo = null;
            }
            boolean installed;
            if (packageInfo == null) {
                PackageCheck.seed += 1.0F;
                installed = false;
            } else {
                PackageCheck.seed += 1.0F;
                installed = true;
            }
            if (!installed) {
                ToastCompat.showToast(this, getResources().getString(R.string.zh_em_bfwsnsl_st_nsxyfqqji), Toast.LENGTH_LONG);
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                return;
            }
            // A running conversion is stopped before the file is handed to another app.
            if (isConvertRunning(920.0, 'e')) {
                try {
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                    stopService(new Intent(getApplicationContext(), ConvertService.class));
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                } catch (Exception e) {
                    e.printStackTrace();
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
            }
            try {
                ContentValues values = new ContentValues(1);
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                values.put("_data", file.getAbsolutePath());
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                // isFromUri is tested first, so mediaParam is never read in the Uri mode. Video
                // types go to the video table and the rest to the audio table for the path.
                Uri uri = getContentResolver().insert(isFromUri || mediaParam.mediaType == 0 || mediaParam.mediaType == 3 || mediaParam.mediaType == 4 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
                if (uri == null) {
                    try {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.outputPath}, null,
                                new ScanSavedListener(this, packageName));
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    } catch (Exception e) {
                        e.printStackTrace();
                        layoutWidthSeed += 1.0F;
                        layoutHeightSeed += 1.0F;
                        layoutWidthSeed += 1.0F;
                    }
                } else {
                    shareToPackage("m_nstagram1", 1051.0F, packageName, uri);
                    layoutWidthSeed += 1.0F;
                    layoutHeightSeed += 1.0F;
                    layoutWidthSeed += 1.0F;
                }
            } catch (Exception e) {
                e.printStackTrace();
                layoutWidthSeed += 1.0F;
                layoutHeightSeed += 1.0F;
                layoutWidthSeed += 1.0F;
            }
        }
    }

    public static void allowScreenOff(RingtoneShareActivity activity, char flag, double seed) {
        // Clearing the flag lets the screen turn off again after saving
        // ends.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the saved file in a video viewer once no save is running. It inserts the path into the
     * video table and views the returned Uri. When the insert returns null it scans the file with
     * MediaScanRefresher. An exception from the insert returns with no scan.
     */
    public static void openSavedVideo(RingtoneShareActivity activity, boolean isPreviewSource) {
        if (!activity.isSaving) {
            String path = activity.outputPath;
            if (path != null) {
                final File file = new File(path);
                if (file.exists()) {
                    try {
                        final ContentValues values = new ContentValues(1);
                        values.put("_data", file.getAbsolutePath());
                        final Uri insert = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        if (insert != null) {
                            activity.viewVideo(true, 745.0F, 810, insert);
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.outputPath}, null, new MediaScanRefresher(activity));
                    } catch (Exception ex2) {}
                }
            }
        }
    }

    /**
     * When the service is running and stopService succeeds, the activity stays open here; it
     * finishes directly only when no service runs or stopService throws.
     */
    public static void stopConvert(RingtoneShareActivity activity, char flag, int code, String tag) {
        if (activity.isConvertRunning(920.0, 'e')) {
            try {
                activity.stopService(new Intent(activity, ConvertService.class));
            } catch (Exception e) {
                e.printStackTrace();
                activity.finishWithResult(true);
            }
        } else {
            activity.finishWithResult(true);
        }
    }

    /**
     * Starts the conversion: it schedules delayedTask 2000 ms ahead and passes mediaParam to
     * ConvertService as "param".
     */
    public static void startConvert(RingtoneShareActivity activity, char flag, int code) {
        activity.mainHandler.postDelayed(activity.delayedTask, 2000L);
        Intent intent = new Intent(activity.getApplicationContext(), ConvertService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", activity.mediaParam);
        intent.putExtras(bundle);
        // The flag stays set until allowScreenOff runs on a finished or stop
        // broadcast.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持亮屏
        // On API 26 and later a background start must use startForegroundService, and the service
        // then has to call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Shares to QQ when isSelected is true and to Instagram otherwise.
     */
    private class VideoModeListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            if (isSelectedOf(RingtoneShareActivity.this)) {
                shareFileToPackage(756, 'b', SocialAppPackages.qqPackage);
            }
            else {
                shareFileToPackage(756, 'b', SocialAppPackages.instagramPackage);
            }
        }
    }

    /**
     * Shares to Instagram when isSelected is true and to Facebook otherwise.
     */
    private class AudioModeListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            if (isSelectedOf(RingtoneShareActivity.this)) {
                shareFileToPackage(756, 'b', SocialAppPackages.instagramPackage);
            }
            else {
                shareFileToPackage(756, 'b', SocialAppPackages.facebookPackage);
            }
        }
    }

    /**
     * Always shares to WhatsApp.
     */
    private class ShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            shareFileToPackage(756, 'b', SocialAppPackages.whatsappPackage);
        }
    }

    /**
     * Hands the file to the system Bluetooth package through shareFileToPackage.
     */
    private class BluetoothShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            shareFileToPackage(756, 'b', "com.android.bluetooth");
        }
    }

    /**
     * Sends the raw file through the system chooser with request code 10001; every exception,
     * including one from a null outputPath, is only logged.
     */
    private class ShareFileListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            try {
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/octet-stream");

                // Labelled as audio only in the ClipParams mode with a mediaType other than 0, 3 or 4.
                // Every other case is labelled as video, and the MIME type stays octet-stream
                // either way.
                if (!isFromUriOf(RingtoneShareActivity.this)
                        && getMediaParam(RingtoneShareActivity.this).mediaType != 0
                        && getMediaParam(RingtoneShareActivity.this).mediaType != 3
                        && getMediaParam(RingtoneShareActivity.this).mediaType != 4) {
                    intent.putExtra("android.intent.extra.SUBJECT", "Share Audio");
                    intent.putExtra("android.intent.extra.TEXT", "Audio create by " + RingtoneShareActivity.this.getResources().getString(R.string.app_name));
                }
                else {
                    intent.putExtra("android.intent.extra.SUBJECT", "Share Video");
                    intent.putExtra("android.intent.extra.TEXT", "Video create by " + RingtoneShareActivity.this.getResources().getString(R.string.app_name));
                }

                File outputFile=new File(getOutputPath(RingtoneShareActivity.this));
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(RingtoneShareActivity.this, "com.ixretor.music.musicclip.fileprovider", outputFile);
                }
                else {
                    fileUri = Uri.fromFile(outputFile);
                }
                intent.putExtra("android.intent.extra.STREAM", fileUri);

                RingtoneShareActivity.this.startActivityForResult(Intent.createChooser(intent, "share"), 10001);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Inserts outputPath into the video or audio table and shares the Uri through sendMedia. With
     * a null path or a missing file it does nothing. If the insert returns null, it scans the file
     * and InnerScanListener continues.
     */
    public class SaveImageListener implements View.OnClickListener
    {
        public final RingtoneShareActivity outer = RingtoneShareActivity.this;

        @Override
        public void onClick(final View view) {
            if (RingtoneShareActivity.this.getOutputPath(RingtoneShareActivity.this) == null) {
                return;
            }
            final File file = new File(RingtoneShareActivity.this.getOutputPath(RingtoneShareActivity.this));
            if (!file.exists()) {
                return;
            }
            try {
                final ContentValues values = new ContentValues(1);
                values.put("_data", file.getAbsolutePath());
                // As in shareFileToPackage, isFromUri is tested first, so mediaParam is not read
                // in the Uri mode.
                final Uri insert = RingtoneShareActivity.this.getContentResolver().insert(isFromUri || mediaParam.mediaType == 0 || mediaParam.mediaType == 3 || mediaParam.mediaType == 4 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                if (insert != null) {
                    RingtoneShareActivity.this.sendMediaFor(RingtoneShareActivity.this, 'e', 738, insert);
                    return;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // An exception from the insert ends the click without trying the scan fallback.
                return;
            }
            try {
                MediaScannerConnection.scanFile(RingtoneShareActivity.this.getApplicationContext(), new String[]{RingtoneShareActivity.this.getOutputPath(RingtoneShareActivity.this)}, null, new InnerScanListener(this));
            }
            catch (Exception ex2) {}
        }
    }

    /**
     * Static accessors for the helper classes outside this class; each reads or writes one field,
     * or forwards to the matching instance method.
     */
    public static boolean isReturnHome(RingtoneShareActivity activity){return activity.returnHome;}
    public static boolean isLeavingOf(RingtoneShareActivity activity){return activity.isLeaving;}
    public static boolean isFromUriOf(RingtoneShareActivity activity){return activity.isFromUri;}
    public static boolean isSavingOf(RingtoneShareActivity activity){return activity.isSaving;}
    public static boolean isConvertingOf(RingtoneShareActivity activity){return activity.isConverting;}
    public static ProgressBar getProgressBar(RingtoneShareActivity activity){return activity.progressBar;}
    public static TextView getStatusText(RingtoneShareActivity activity){ return activity.statusText;}
    public static String getStatusLabel(RingtoneShareActivity activity){return activity.statusLabel;}
    public static ConvertReceiver getConvertReceiver(RingtoneShareActivity activity){return activity.convertReceiver;}
    public static boolean isSelectedOf(RingtoneShareActivity activity){return activity.isSelected;}
    public static FrameLayout getProgressOverlay(RingtoneShareActivity activity){return activity.progressOverlay;}
    public static TextView getDurationText(RingtoneShareActivity activity){return activity.durationText;}
    public static ClipParams getMediaParam(RingtoneShareActivity activity){return activity.mediaParam;}
    public static String getOutputPath(RingtoneShareActivity activity){return activity.outputPath;}
    public static Runnable getDelayedTask(RingtoneShareActivity activity){return activity.delayedTask;}
    public static void scanFileFor(RingtoneShareActivity activity,float seed,double seedValue,String path){activity.scanMediaFile(seed,seedValue,path);}
    public static boolean isConvertRunningFor(RingtoneShareActivity activity,double seed,char flag){return activity.isConvertRunning(seed,flag);}
    /**
     * Returns the value just stored, as do the other setters below.
     */
    public static boolean setReturnHome(RingtoneShareActivity activity,boolean value){ activity.returnHome=value; return value; }
    public static void finishActivity(RingtoneShareActivity activity,boolean isPreviewSource){ activity.finishWithResult(isPreviewSource); }
    public static boolean setSaving(RingtoneShareActivity activity,boolean value){ activity.isSaving=value; return value; }
    public static void confirmBackFor(RingtoneShareActivity activity,boolean isPreviewSource){ activity.confirmBack(isPreviewSource); }
    public static void togglePlaybackFor(RingtoneShareActivity activity,double seed,String tag,double seedValue,String label,boolean flag){ activity.togglePlayback(seed,tag,seedValue,label,flag); }
    public static void sendMediaFor(RingtoneShareActivity activity,char flag,int code,Uri uri){activity.sendMedia(flag,code,uri);}
    public static void shareToPackageFor(RingtoneShareActivity activity, String label,float seed,String packageName,Uri uri){activity.shareToPackage(label,seed,packageName,uri);}
    public static void showVideo(RingtoneShareActivity activity,boolean isPreviewSource,float x,int y,Uri uri){activity.viewVideo(isPreviewSource,x,y,uri);}
    public static ConvertReceiver setConvertReceiver(RingtoneShareActivity activity,ConvertReceiver receiver){ activity.convertReceiver = receiver; return receiver; }
}
