/*
 * Closes the dialog it was built with when the view is clicked, and does nothing else.
 */
package app.music.clip;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(AudioCutActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
