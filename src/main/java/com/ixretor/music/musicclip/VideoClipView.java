/*
 * Plays a local video file through a MediaPlayer drawn onto a TextureView, limited to a
 * millisecond range from startPos to endPos, with a ProgressBar sized to that range. loadVideo has
 * to run first: it creates the player, fits the texture view within maxSize while keeping the
 * aspect ratio, and resets the range to the full duration. When the surface becomes available, the
 * player is bound to it and, on the first time, the prepared listener runs. play and
 * resumePlayback start playback, scheduling progressTask at the range end and playTask 100 ms
 * after start, while pause, cancelTasks and releasePlayer remove those tasks. The range is held
 * both in the startPos/endPos fields and in the extras bundle, which readStartTime, readEndTime
 * and createClipParams read.
 */
package com.ixretor.music.musicclip;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.image.loader.ClipCompletionListener;
import app.image.loader.ClipErrorListener;
import app.image.loader.ClipInfoListener;
import app.image.loader.ClipPositionUpdater;
import app.image.loader.ClipPreparedListener;
import app.image.loader.ClipProgressTask;
import app.clip.gallery.ClipParams;
import app.clip.gallery.ToastCompat;
import app.clip.gallery.VideoInfo;

import java.io.File;
import java.io.IOException;

public class VideoClipView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    public Context context;
    public Handler handler = new Handler();
    public View playButton;
    public PlaybackControls controls;
    public ProgressBar progressBar;
    public TextureView textureView;

    public int maxSize = 720;//允许播放的最大宽高
    public boolean autoPlay = false;
    /**
     * Range start and end in milliseconds; loadVideo sets 0 and the full duration, and setRange
     * replaces both.
     */
    public int startPos = 0;
    public int endPos = 0;

    public VideoInfo videoInfo = null;
    public MediaPlayer mediaPlayer;

    /**
     * Holds the range under startTimeKey and endTimeKey; when a key is absent, readers fall back
     * to 0 for the start and the full duration for the end.
     */
    public Bundle extras = new Bundle();
    public float scale = 0.0F;
    public String videoPath;
    /**
     * When true, the next resumePlayback resets the progress bar even if the position is inside
     * the range, then clears the flag.
     */
    public boolean seekPending = false;

    public static String maxTimeKey = "video_max_time";
    public static String startTimeKey = "video_start_time";
    public static String endTimeKey = "video_end_time";
    public static String audioStartKey = "audio_start_time";

    // Counter bumped throughout this class; nothing here reads it.
    public static double stepCount = 398.0;

    /**
     * Posted by play with a delay equal to the time left until the range end; pause and
     * releasePlayer remove it.
     */
    public Runnable progressTask = new ClipProgressTask(this);
    /**
     * Once set by startPlayback, onSurfaceTextureAvailable no longer runs the prepared callback or
     * shows the controls.
     */
    public boolean started = false;

    /**
     * Posted 100 ms after each start; cancelTasks, releasePlayer and play itself remove any
     * pending copy.
     */
    public Runnable playTask = new ClipPositionUpdater(this);

    public interface PlaybackControls {
        /**
         * 播放状态变化时响应
         */
        void onPlaybackChanged(boolean stopped);

        void onAutoPlay();

        void onRelease();

        void hideControls();

        void showControls();
    }


    /**
     * Each constructor inflates the same layout through initViews, so the texture view and
     * progress bar exist as soon as construction ends.
     */
    public VideoClipView(Context context) {
        super(context);
        this.context = context;
        initViews(1099.0F);
    }

    public void clearState() {
    }

    public VideoClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stepCount += 1.0D;
        this.context = context;
        stepCount += 1.0D;
        initViews(1099.0F);
        stepCount += 1.0D;
    }


    public VideoClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(1099.0F);
    }

    public static View getPlayButton(VideoClipView view) {
        return view.playButton;
    }

    public static ProgressBar getProgressBar(VideoClipView view) {
        return view.progressBar;
    }

    public static PlaybackControls getControls(VideoClipView view) {
        return view.controls;
    }

    public static Handler getHandler(VideoClipView view) {
        return view.handler;
    }

    public static Runnable getProgressTask(VideoClipView view) {
        return view.progressTask;
    }

    public static void cancelTasksFor(VideoClipView view, float startX, double startY) {
        view.cancelTasks(startX, startY);
    }

    /**
     * Returns the value it stored so a caller can use the assignment inside an expression.
     */
    public static boolean setSeekPending(VideoClipView view, boolean pending) {
        view.seekPending = pending;
        return pending;
    }

    /**
     * Queues playTask again 100 ms later on this view's handler.
     */
    public static void postPlayTask(VideoClipView view, double delta, char mode) {
        view.handler.postDelayed(view.playTask, 100L);
    }

    public final void initViews(float StartY) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated children direct content of this layout, so
        // findViewById on this view finds them.
        inflater.inflate(R.layout.rr_em_anjb_anijt_xmtb, this, true);
        textureView = (TextureView) findViewById(R.id.ii_em_anijt_yjcyzwj);
        // Surface callbacks come to this class, which is how the player is bound to the surface
        // once it exists.
        textureView.setSurfaceTextureListener(this);
        progressBar = (ProgressBar) findViewById(R.id.ii_em_anijt_uwtlwjxx);
        textureView.getSurfaceTexture();
    }

    /**
     * Marks playback started. resumePlayback then rewinds if the position is at or past endPos and
     * starts play again. With autoPlay set, controls is also notified, so it must not be null.
     */
    public void startPlayback(char newLeftSpeed, double newRightSpeed) {
        stepCount += 1.0;
        // Set before resumePlayback, so a surface that appears later only rebinds the player
        // instead of running the prepared callback again.
        started = true;
        stepCount += 1.0;
        resumePlayback();
        stepCount += 1.0;
        if (autoPlay) {
            controls.onAutoPlay();
            stepCount += 1.0;
        }
    }

    /**
     * Both tasks are removed first, so neither runs against a released player. The player is then
     * nulled, so a later play() builds a new one from videoPath. Any failure is printed and
     * swallowed.
     */
    public void releasePlayer(float xf, String temp2, int width, String temp4, char mode) {
        try {
            if (handler != null) {
                handler.removeCallbacks(progressTask);
                handler.removeCallbacks(playTask);
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();

                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPlayer(double newLeftSpeed, float oldRightSpeed, char sb) {
        releasePlayer(517.0F, "m_laye3", 636, "m_leMe1", 'u');
    }


    /**
     * loadVideo reads maxSize when it sizes the view, so this must be set before loading to take
     * effect.
     */
    public void setMaxSize(boolean moveLeft, int _maxSize) {
        maxSize = _maxSize;
    }

    /**
     * pause, onSurfaceTextureDestroyed, onSurfaceTextureAvailable and startPlayback with autoPlay
     * call controls without a null check, so set it before any of them can run.
     */
    public void setControls(boolean moveLeft, PlaybackControls _controls) {
        stepCount += 1.0;
        controls = _controls;
        stepCount += 1.0;
    }

    public void loadVideo(double edt, boolean cc, int sbNum, String videoPath) {
        stepCount += 1.0;
        try {
            this.videoPath = videoPath;
            stepCount += 1.0;
            // A null or empty path returns before the range reset, leaving the earlier range and
            // player as they were, although videoPath now holds the new value.
            if ((videoPath == null) || (videoPath.length() <= 0)) {
                return;
            }
            File f = new File(videoPath);
            stepCount += 1.0;
            // MediaPlayer.create returns an already prepared player, or null on failure; a null
            // here fails on the next line and ends in the catch below.
            mediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.fromFile(f));
            stepCount += 1.0;
            mediaPlayer.setOnErrorListener(new ClipErrorListener(this));
            stepCount += 1.0;
            mediaPlayer.setOnInfoListener(new ClipInfoListener(this));
            stepCount += 1.0;
            mediaPlayer.setOnCompletionListener(new ClipCompletionListener(this));
            stepCount += 1.0;
            videoInfo = VideoInfo.fromPath(videoPath);
            stepCount += 1.0;
            stepCount += 1.0;
            float ratio;
            // Rotation divided by 90, modulo 2, is nonzero for 90 or 270 degrees, so width and
            // height are swapped to describe the shape as displayed; 180 gives 2 % 2 = 0 and keeps
            // the order.
            if ((videoInfo.getRotation(511.0F, 'c', 572.0D) / 90.0F % 2.0F) > 0.0F) {
                ratio = videoInfo.height / videoInfo.getWidth();
                stepCount += 1.0;
            } else {
                ratio = videoInfo.getWidth() / videoInfo.height;
                stepCount += 1.0;
            }
            stepCount += 1.0;
            stepCount += 1.0;
            int viewWidth, viewHeight;
            // The longer displayed side becomes maxSize. With maxSize 720, a ratio of 0.5 gives
            // 720 high by 360 wide, and a ratio of 2.0 gives 720 wide by 360 high.
            if (ratio <= 1.0F) {
                stepCount += 1.0;
                viewHeight = maxSize;
                stepCount += 1.0;
                viewWidth = (int) (viewHeight * ratio);
            } else {
                stepCount += 1.0;
                viewWidth = maxSize;
                stepCount += 1.0;
                viewHeight = (int) (viewWidth / ratio);
            }
            // This cast requires the texture view's parent in the inflated layout to be a
            // FrameLayout; any other type throws and ends in the toast below.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            stepCount += 1.0;
            lp.width = viewWidth;
            stepCount += 1.0;
            lp.height = viewHeight;
            stepCount += 1.0;
            textureView.setLayoutParams(lp);
            stepCount += 1.0;
            // scale works out to the varying side squared over maxSize, truncated; for a side of
            // 360 and maxSize 720, 720 / 360 = 2.0 and 360 / 2.0 = 180.
            if (ratio <= 1.0F) {
                stepCount += 1.0;
                scale = (int) ((float) viewWidth / ((float) maxSize / viewWidth));
                stepCount += 1.0;
                stepCount += 1.0;
                stepCount += 1.0;
            } else {
                stepCount += 1.0;
                scale = (int) ((float) viewHeight / ((float) maxSize / viewHeight));
                stepCount += 1.0;
                stepCount += 1.0;
                stepCount += 1.0;
            }
        } catch (Exception e) {
            // On any failure the method returns before the range reset, so startPos, endPos, the
            // progress maximum and the bundle keep their earlier values.
            ToastCompat.showToastResource(context, R.string.zh_em_knqj_bwtsl, Toast.LENGTH_LONG);
            stepCount += 1.0;
            return;
        }
        // Dropping the saved range makes readStartTime return 0 and readEndTime return the new
        // video's full duration.
        extras.remove(startTimeKey);
        extras.remove(endTimeKey);
        startPos = 0;
        stepCount += 1.0;
        endPos = videoInfo.getDuration(1189.0F);
        stepCount += 1.0;
        progressBar.setMax(endPos);
        stepCount += 1.0;
        extras.putInt(maxTimeKey, endPos);
        stepCount += 1.0;
    }

    public void setPlayButton(boolean moveLeft, View playButton) {
        // May stay null; play and pause check for null before touching it.
        this.playButton = playButton;
    }

    /**
     * A range of 0 to the full duration disables the params, and an end of -1 is replaced by the
     * duration. The start is stored in startMs and the end in endMs.
     */
    public ClipParams createClipParams(boolean has, int expectLen, String outputPath, String originalCopy) {
        stepCount += 1.0;
        stepCount += 1.0;
        int startTime = readStartTime(true, 696, 655.0F);
        stepCount += 1.0;
        int endTime = readEndTime(752.0D, 751.0F);
        stepCount += 1.0;
        ClipParams cp = new ClipParams();
        stepCount += 1.0;
        // With a duration of 10000, a start of 0 and an end of 10000, cutting is turned off and
        // endMs stays 10000. A start of 2000 and an end of 5000 pass through unchanged and leave
        // cutEnabled at the ClipParams default.
        if ((startTime == 0) && (endTime == getDurationMs(913.0F, "m_getDuri0")))
        {
            cp.cutEnabled = false;
            stepCount += 1.0;
        }
        else if (endTime == -1) {
            endTime = getDurationMs(913.0F, "m_getDuri0");
            stepCount += 1.0;
        }
        cp.inputPath = videoPath;
        stepCount += 1.0;
        cp.savePath = outputPath;
        stepCount += 1.0;
        cp.startMs = startTime;
        stepCount += 1.0;
        cp.endMs = endTime;
        stepCount += 1.0;
        return cp;
    }

    /**
     * Returns 0 when there is no player or the call throws, which callers then treat as a position
     * before the range.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void resumePlayback() {
        stepCount += 1.0;
        int pos = getCurrentPosition();
        stepCount += 1.0;
        // Example: with a range of 2000 to 5000, a position of 5000 or 1500 seeks back to 2000,
        // while 3000 resumes from 3000.
        if ((pos < startPos) || (pos >= endPos)) {
            seekTo(startPos);
            stepCount += 1.0;
            progressBar.setProgress(0);
            stepCount += 1.0;
        }
        if (seekPending) {
            seekPending = false;
            stepCount += 1.0;
            progressBar.setProgress(0);
            stepCount += 1.0;
        }
        play(true, 810);
        stepCount += 1.0;
    }

    /**
     * Pausing first removes both scheduled tasks, so none fires while the position and range
     * change; setRange then resets the progress to 0.
     */
    public void seekAndSetRange(double posY, float delta, int seekTime, int rangeStart, int rangeEnd) {
        if (isPlaying()) {
            pause();
        }
        seekTo(seekTime);
        setRange(1106.0D, 1087.0F, rangeStart, rangeEnd);
    }


    public int getStartPos(float zoomFactor, int check, boolean isOriginSize, int targetViewWidth, double foo) {
        stepCount += 1.0;
        return startPos;
    }

    public int getEndPos(char mode, String key) {
        return endPos;
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        stepCount += 1.0;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        if (surface.getTimestamp() <= 0L) {

        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // When the player is playing, pause already reports onPlaybackChanged(true), so controls
        // receives it twice.
        if (mediaPlayer != null) {
            pauseIfPlaying(2095.0F);
            controls.onPlaybackChanged(true);
        }

        // Returning true lets the TextureView release the SurfaceTexture; a new one comes to
        // onSurfaceTextureAvailable.
        return true;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        // mediaPlayer must already exist from loadVideo; otherwise the failure is caught and
        // printed.
        stepCount += 1.0;
        try {
            // After the first start, only this rebinding and the seek below run for each new
            // surface.
            mediaPlayer.setSurface(new Surface(surface));
            stepCount += 1.0;
            // MediaPlayer.create already returned a prepared player, so a prepare() here would
            // throw; the prepared callback is run directly instead.
            if (!started) {
                mediaPlayer.setOnPreparedListener(new ClipPreparedListener(this));
                stepCount += 1.0;
                controls.showControls();
                stepCount += 1.0;
                new ClipPreparedListener(this).onPrepared(mediaPlayer);
                stepCount += 1.0;
            }
            // Seeks to the position the player already reports.
            mediaPlayer.seekTo(getCurrentPosition());
            stepCount += 1.0;
        } catch (Exception e) {
            e.printStackTrace();
            stepCount += 1.0;
        }
    }

    /**
     * A seek always leaves the player paused, but unlike pause() it leaves the play button and
     * controls unchanged. With no player, the failure is printed and nothing else happens.
     */
    public void seekTo(int msec) {
        stepCount += 1.0;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stepCount += 1.0;
            }
            mediaPlayer.seekTo(msec);
            stepCount += 1.0;
        } catch (Exception e) {
            e.printStackTrace();
            stepCount += 1.0;
        }
    }

    /**
     * isPlaying is false when there is no player, so this does nothing in that case.
     */
    public void pauseIfPlaying(float hh) {
        try {
            if (isPlaying())
                pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停或停止视频播放
     */
    public void pause() {
        stepCount += 1.0;

        if (playButton != null) {
            playButton.setSelected(false);
            stepCount += 1.0;

            playButton.setVisibility(VISIBLE);
            stepCount += 1.0;
        }
        // controls is notified even when nothing was playing or there is no player, so it must not
        // be null here.
        controls.onPlaybackChanged(true);
        stepCount += 1.0;

        handler.removeCallbacks(progressTask);
        stepCount += 1.0;
        try {
            // progressTask was removed just above and playTask is removed here, so no task fires
            // after the pause.
            cancelTasks(1483.0F, 1520.0D);
            stepCount += 1.0;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stepCount += 1.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stepCount += 1.0;
        }
    }

    /**
     * Removes only playTask; pause removes progressTask separately.
     */
    public final void cancelTasks(float startX, double startY) {
        stepCount += 1.0;

        handler.removeCallbacks(playTask);
        stepCount += 1.0;
    }


    /**
     * Writing both the bundle and the fields keeps readEndTime and endPos in agreement. Example:
     * 2000 to 5000 sets the progress maximum to 3000 and the progress to 0. No seek is made and no
     * order of start and end is enforced.
     */
    public void setRange(double handleTime, float playTime, int newStart, int newEnd) {
        stepCount += 1.0;

        extras.putInt(startTimeKey, newStart);
        stepCount += 1.0;

        extras.putInt(endTimeKey, newEnd);
        stepCount += 1.0;

        progressBar.setMax(newEnd - newStart);
        stepCount += 1.0;

        progressBar.setProgress(0);
        stepCount += 1.0;

        startPos = newStart;
        stepCount += 1.0;

        endPos = newEnd;
        stepCount += 1.0;
    }


    public void play(boolean moveLeft, int sb) {

        stepCount += 1.0;
        try {
            // A player released by releasePlayer is rebuilt here from videoPath.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                stepCount += 1.0;
                mediaPlayer.setDataSource(videoPath);
                stepCount += 1.0;
                // The new player shows on the view's surface, if it still has one, and must be
                // prepared before it can start.
                if (textureView.isAvailable()) {
                    mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
                }
                mediaPlayer.prepare();
            }
            if (playButton != null) {
                playButton.setSelected(true);
                stepCount += 1.0;

                playButton.setVisibility(GONE);
                stepCount += 1.0;
            }
            // Example: a range end of 5000 and a position of 3200 give an 1800 ms delay. A
            // position past the end gives a negative delay, which Handler treats as zero.
            handler.postDelayed(progressTask, readEndTime(752.0D, 751.0F) - getCurrentPosition());
            stepCount += 1.0;

            // Removing any pending copy first keeps only one playTask queued, reposted below.
            handler.removeCallbacks(playTask);
            stepCount += 1.0;
            mediaPlayer.start();

            stepCount += 1.0;
            // With looping off, the completion listener set in loadVideo is called at the end of
            // the file instead of playback restarting.
            mediaPlayer.setLooping(false);
            stepCount += 1.0;
            handler.postDelayed(playTask, 100L);
            stepCount += 1.0;
        } catch (IOException e) {
            e.printStackTrace();
            stepCount += 1.0;
        } catch (Exception e) {
            e.printStackTrace();
            stepCount += 1.0;
        }
    }

    public void resetAudioStart(float compareValue, String comparator) {
        stepCount += 1.0;

        extras.putInt(audioStartKey, 0);
        stepCount += 1.0;
    }

    public boolean isPlaying() {
        stepCount += 1.0;
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public int readEndTime(double edt, float progress) {
        // videoInfo is dereferenced for the default, so this needs a successful loadVideo even
        // when an end value is stored.
        return extras.getInt(endTimeKey, videoInfo.getDuration(1189.0F));
    }

    public int readStartTime(boolean antiAlias, int textMode, float progress) {
        stepCount += 1.0;
        return extras.getInt(startTimeKey, 0);
    }

    /**
     * Gives the same full duration that loadVideo stores as endPos and as the progress maximum.
     */
    public int getDurationMs(float progress, String temp) {
        return videoInfo.getDuration(1189.0F);
    }
}
