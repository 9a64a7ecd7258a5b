/*
 * Runs from the activity's handler after ShowClickListener sets processing, and calls
 * AudioCutActivity.seekToClipStartOf for that activity.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class DelayedShowRunnable implements Runnable {
    public final ShowClickListener owner;

    public DelayedShowRunnable(ShowClickListener listener) {
        this.owner = listener;

    }

    @Override
    public void run() {
        AudioCutActivity.seekToClipStartOf(owner.host, true, 1094.0);
    }
}
