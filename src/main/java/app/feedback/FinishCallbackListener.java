package app.feedback;

import app.music.clip.ClipDialog;

import com.ixretor.music.musicclip.clip.AudioExportActivity;

/** Implementation of <code>ConfirmCallback</code> that finishes this activity. */
public class FinishCallbackListener
        implements ClipDialog.ConfirmCallback
{
    public final AudioExportActivity activity;
    public FinishCallbackListener(AudioExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
        AudioExportActivity.passThrough((String)null);

    }


}
