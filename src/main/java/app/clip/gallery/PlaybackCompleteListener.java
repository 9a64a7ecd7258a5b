/*
 * On playback completion, posts an EmptyTask to the host's mainHandler with a 100 ms delay and
 * bumps the static x and y counters; the posted task's run is empty.
 */
package app.clip.gallery;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final RingtoneShareActivity host;
    public PlaybackCompleteListener(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        host.mainHandler.postDelayed(new EmptyTask(this), 100L);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
    }
}
