/*
 * Starts playback once a ClipAdapter's player has finished preparing. It then redraws the selected
 * row so its bind sees isPlaying and shows the progress bar.
 */
package app.music.clip;

import android.media.MediaPlayer;

import java.util.Timer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final ClipAdapter adapter;

    public PreparedListener(ClipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        adapter.notifyItemChanged(adapter.selectedPosition);

        adapter.progressTimer = new Timer();
        // The first tick runs immediately and later ticks run every 100 ms on the Timer's own
        // thread until startPlayback cancels the timer.
        adapter.progressTimer.schedule(new ProgressTimerTask(this), 0, 100);
    }
}
