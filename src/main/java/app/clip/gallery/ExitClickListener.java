/*
 * Opens a ClipDialog whose confirm callback depends on the host's saving state:
 * ExitConfirmStopAction while a save runs, ExitConfirmAction otherwise. Both callbacks receive
 * this listener and reach the host through its host field.
 */
package app.clip.gallery;

import android.view.View;

import app.music.clip.ClipDialog;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Asks for confirmation before returning to the homepage, with a different prompt while saving.
public class ExitClickListener implements View.OnClickListener {
    public final RingtoneShareActivity host;
    public ExitClickListener(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onClick(View v) {
        // Set before either dialog shows and never reset in this class; once true, SaveTimeoutTask
        // does nothing on its next run and stops re-posting itself.
        RingtoneShareActivity.setReturnHome(host, true);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
        if (RingtoneShareActivity.isSavingOf(host)) {
            new ClipDialog(new ExitConfirmStopAction(this), host,
                "Saving, are you sure to return to the homepage?"
            ).show();
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        } else {
            new ClipDialog(new ExitConfirmAction(this), host,
                "Are you sure to return to the homepage?"
            ).show();
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
