/*
 * Restarts the finished clip from the start each time playback completes, so it loops.
 */
package app.music.clip;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public CompletionListener(ClipAdapter adapter) {
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.start();
    }
}
