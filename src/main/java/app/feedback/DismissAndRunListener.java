package app.feedback;

import android.app.Dialog;
import android.view.View;

import com.ixretor.music.musicclip.clip.AudioExportActivity;

public class DismissAndRunListener implements View.OnClickListener {

    public final AudioExportActivity activity;
    public final Dialog dialog;
public DismissAndRunListener(AudioExportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
}

@Override
public void onClick(View v)
{
        // Runs while the dialog is still showing, before it is dismissed.
        AudioExportActivity.checkSelectionLength(activity,
        1309);
    AudioExportActivity.passThrough((String)null);
        // dismiss this dialog
        dialog.dismiss();
    AudioExportActivity.passThrough((String)null);

        }
}
