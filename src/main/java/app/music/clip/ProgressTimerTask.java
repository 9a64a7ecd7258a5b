/*
 * Copies the playback position of a ClipAdapter's player into the selected row's progress bar as a
 * percentage on each Timer tick.
 */
package app.music.clip;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    public final PreparedListener listener;

    public ProgressTimerTask(PreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skips the tick when no bar or player exists, or when the duration is unknown
        // (getDuration returns -1) or zero, which also prevents division by zero.
        if (listener.adapter.progressBar == null || listener.adapter.mediaPlayer == null || listener.adapter.mediaPlayer.getDuration() <= 0) {
            return;
        }

        // For example, at 30000 ms of a 120000 ms clip the result is 25. The int cast truncates,
        // so 99.9 becomes 99.
        float progressValue = ((float)listener.adapter.mediaPlayer.getCurrentPosition() / (float)listener.adapter.mediaPlayer.getDuration()) * 100f;
        listener.adapter.progressBar.setProgress((int)progressValue);
    }
}
