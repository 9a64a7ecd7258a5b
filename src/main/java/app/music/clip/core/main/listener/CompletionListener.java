/*
 * Bridges MediaPlayer's end-of-playback callback to the editor. It posts a SeekResetRunnable built
 * with this listener to the activity's handler, so the rewind does not run inside the callback.
 */
package app.music.clip.core.main.listener;

import android.media.MediaPlayer;

import app.music.clip.SeekResetRunnable;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

/**
 * When the editor's track ends, posts the rewind to the selection start (or to 0) on the
 * activity's handler.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioCutActivity activity;

    public CompletionListener(AudioCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.handler.post(new SeekResetRunnable(this));
    }
}
