/*
 * Confirm handler for a ClipDialog that closes the given AudioCutActivity by calling finish.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class FinishCallback implements ClipDialog.ConfirmCallback {
    public final AudioCutActivity activity;

    public FinishCallback(AudioCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
