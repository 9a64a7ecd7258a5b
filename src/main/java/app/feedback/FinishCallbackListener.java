/*
 * Serves as a ClipDialog confirm callback: on confirmation it finishes the ClipEditActivity given
 * at construction, then calls ClipEditActivity.passThrough with null.
 */
package app.feedback;

import app.music.clip.ClipDialog;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

/** Implementation of <code>ConfirmCallback</code> that finishes this activity. */
public class FinishCallbackListener
        implements ClipDialog.ConfirmCallback
{
    public final ClipEditActivity activity;
    public FinishCallbackListener(ClipEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
        // finish() only requests the close, so this call still runs in the same pass.
        ClipEditActivity.passThrough(null);

    }


}
