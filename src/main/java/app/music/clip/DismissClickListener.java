package app.music.clip;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.audioclip.ClipEditorActivity;

/**
 * Closes the dialog and nothing else. The activity argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(ClipEditorActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
