/*
 * Runnable that uses ToastCompat to show a long toast on the given AudioCutActivity, telling the
 * user the selected audio is invalid and should be chosen again.
 */
package app.music.clip;

import android.widget.Toast;

import app.clip.gallery.ToastCompat;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class InvalidAudioToast implements Runnable {
    public final AudioCutActivity player;

    public InvalidAudioToast(AudioCutActivity player) {
        this.player = player;
    }

    @Override
    public void run() {
        ToastCompat.showToast(player, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
    }
}
