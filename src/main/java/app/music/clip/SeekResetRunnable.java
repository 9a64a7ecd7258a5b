/*
 * Runnable that brings the AudioCutActivity held by a CompletionListener back to a stopped state.
 * After the seek it clears the play button's selected state and calls updateAnimation(true,
 * false).
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class SeekResetRunnable implements Runnable {
    public final app.music.clip.core.main.listener.CompletionListener host;

    public SeekResetRunnable(app.music.clip.core.main.listener.CompletionListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // While processing, the clip rewinds to startPercent rather than to zero.
        if (host.activity.processing)
            AudioCutActivity.seekToPercent(host.activity, 0x68b, host.activity.startPercent);
        else
            AudioCutActivity.seekToPercent(host.activity, 0x68b, 0);
        // The play button can be null here, so its selected state is changed only when it exists.
        if (AudioCutActivity.getPlayButton(host.activity) != null)
            AudioCutActivity.getPlayButton(host.activity).setSelected(false);
        host.activity.updateAnimation(true, false);
    }
}
