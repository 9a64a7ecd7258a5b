/*
 * Runs on the activity's handler and calls AudioCutActivity.exportClip when a message with code
 * 259 arrives. DelayedDismissListener sends that code 50 ms after a click.
 */
package app.music.clip;

import android.os.Handler;
import android.os.Message;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class PlayerMessageHandler extends Handler {
    public final AudioCutActivity host;

    public PlayerMessageHandler(AudioCutActivity activity) {
        this.host = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 259) {
            AudioCutActivity.exportClip(host, true, 738, 769f);
        }
        // Every message, including 259, is then passed to the default Handler handling.
        super.handleMessage(msg);
    }
}
