/*
 * Queues message 259 for the activity's handler and closes the dialog. PlayerMessageHandler
 * answers 259 by calling AudioCutActivity.exportClip.
 */
package app.music.clip;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class DelayedDismissListener implements View.OnClickListener {
    public final AudioCutActivity host;
    public final Dialog dialog;

    public DelayedDismissListener(AudioCutActivity activity, Dialog dialog) {
        this.host = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The 50 ms delay means the message is handled only after this click has dismissed the
        // dialog.
        host.handler.sendEmptyMessageDelayed(259, 50);

        dialog.dismiss();

    }
}
