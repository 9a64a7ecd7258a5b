package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioClipActivity;

public class FinishCallback implements ClipDialog.ConfirmCallback {
    public final AudioClipActivity activity;

    public FinishCallback(AudioClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming the dialog closes the activity.
        activity.finish();
    }
}
