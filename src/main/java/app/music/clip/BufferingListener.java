/*
 * MediaPlayer buffering listener that ignores every update; the AudioCutActivity given to it is
 * not kept.
 */
package app.music.clip;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public BufferingListener(AudioCutActivity unused) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int buffer) {
    }
}
