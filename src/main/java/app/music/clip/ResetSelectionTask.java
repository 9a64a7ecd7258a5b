package app.music.clip;

import com.ixretor.music.musicclip.audioclip.AudioClipPlayer;

public class ResetSelectionTask implements Runnable {
    public final AudioClipPlayer.ProgressRunnable owner;
    public ResetSelectionTask(AudioClipPlayer.ProgressRunnable runnable) {
        this.owner = runnable;
    }
    /**
     * Pauses playback and clears the play button's selection, skipping the button when it is
     * absent.
     */
    public void run() {
        AudioClipPlayer.pausePlaybackOf(this.owner.host, 751.0F, 794.0D);
        if(AudioClipPlayer.getPlayButton(this.owner.host) != null) {
            AudioClipPlayer.getPlayButton(this.owner.host).setSelected(false);
        }

        this.owner.host.updateAnimation(true, false);
    }
}
