/*
 * On a click, calls ClipEditActivity.checkSelectionLength with the activity and 1309, then
 * dismisses the dialog given at construction, calling passThrough with null before and after the
 * dismissal.
 */
package app.feedback;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class DismissAndRunListener implements View.OnClickListener {

    public final ClipEditActivity activity;
    public final Dialog dialog;
public DismissAndRunListener(ClipEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
}

@Override
public void onClick(View v)
{
        // Runs before dismiss, so the dialog is still showing during this call.
        ClipEditActivity.checkSelectionLength(activity,
        1309);
    ClipEditActivity.passThrough(null);
        // dismiss this dialog
        dialog.dismiss();
    ClipEditActivity.passThrough(null);

        }
}
