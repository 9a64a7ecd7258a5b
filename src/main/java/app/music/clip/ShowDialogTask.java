/*
 * Pauses the host cut screen's playback before opening its format dialog, so nothing keeps playing
 * behind the dialog.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class ShowDialogTask implements Runnable {
    public final AudioCutActivity.PlaybackClickListener owner;
    public ShowDialogTask(AudioCutActivity.PlaybackClickListener listener) {
        this.owner = listener;
    }
    public void run() {
        AudioCutActivity.pausePlaybackOf(this.owner.host, 751.0F, 794.0D);
        AudioCutActivity.showFormatDialogOf(this.owner.host, "m_eDialog01", 1099.0F);
    }
}
