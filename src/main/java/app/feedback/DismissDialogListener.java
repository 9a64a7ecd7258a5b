/*
 * On a click, dismisses the dialog passed at construction and then calls
 * ClipEditActivity.passThrough with null.
 */
package app.feedback;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class DismissDialogListener
        implements View.OnClickListener {
    public final Dialog dialog;
public DismissDialogListener(ClipEditActivity activity, Dialog dialog) {
           this.dialog = dialog;
}

@Override
public void onClick(View v)
{
        // dismiss this dialog
        dialog.dismiss();
    // Runs after the dismiss call returns.
    ClipEditActivity.passThrough(null);
        }
}
