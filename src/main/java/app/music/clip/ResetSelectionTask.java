/*
 * Returns the cut screen to its stopped state. Playback is paused first, then the play button,
 * when present, is unselected, and finally the host's animation is updated with true and false.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class ResetSelectionTask implements Runnable {
    public final AudioCutActivity.ProgressRunnable owner;
    public ResetSelectionTask(AudioCutActivity.ProgressRunnable runnable) {
        this.owner = runnable;
    }
    public void run() {
        AudioCutActivity.pausePlaybackOf(this.owner.host, 751.0F, 794.0D);
        if(AudioCutActivity.getPlayButton(this.owner.host) != null) {
            AudioCutActivity.getPlayButton(this.owner.host).setSelected(false);
        }

        this.owner.host.updateAnimation(true, false);
    }
}
