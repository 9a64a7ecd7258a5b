package app.music.clip;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.audio.clip.AudioClipActivity;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public BufferingListener(AudioClipActivity unused) {
    }

    /**
     * Buffering updates are ignored, and the constructor argument is not kept.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer player, int buffer) {
    }
}
