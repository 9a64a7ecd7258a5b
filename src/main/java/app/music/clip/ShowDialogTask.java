package app.music.clip;

import com.ixretor.music.musicclip.audioclip.AudioClipPlayer;

public class ShowDialogTask implements Runnable {
    public final AudioClipPlayer.PlaybackClickListener owner;
    public ShowDialogTask(AudioClipPlayer.PlaybackClickListener listener) {
        this.owner = listener;
    }
    /**
     * Playback is paused before the format dialog opens, the same order as DialogDismisser.
     */
    public void run() {
        AudioClipPlayer.pausePlaybackOf(this.owner.host, 751.0F, 794.0D);
        AudioClipPlayer.showFormatDialogOf(this.owner.host, "m_eDialog01", 1099.0F);
    }
}
