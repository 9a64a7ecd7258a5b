/*
 * Toggles the activity's playback: it pauses when the player is playing and otherwise clears
 * processing and starts playback. Nothing happens while the activity has no player.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class PlaybackToggleRunnable implements Runnable {
    public final PlaybackToggleClickListener owner;

    public PlaybackToggleRunnable(PlaybackToggleClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (AudioCutActivity.getMediaPlayer(owner.host) != null) {
            try {
                // isPlaying can throw when the player is in an invalid state. That error is
                // printed and dropped.
                if (AudioCutActivity.getMediaPlayer(owner.host).isPlaying()) {
                    AudioCutActivity.pausePlaybackOf(owner.host, 751.0f, 794.0);
                } else {
                    // processing is cleared before playback starts, undoing the true value that
                    // ShowClickListener sets.
                    owner.host.processing = false;
                    AudioCutActivity.startPlaybackOf(owner.host, 734.0, true);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
