/*
 * Confirm callback that reaches the host through the exit listener that built it and calls
 * finishActivity with true; unlike ExitConfirmStopAction, it stops no conversion and sets no
 * deleteOnExit flag.
 */
package app.clip.gallery;

import app.music.clip.ClipDialog;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Confirm callback used when leaving while no save is running.
public class ExitConfirmAction implements ClipDialog.ConfirmCallback {
    public final ExitClickListener pageOwner;
    public ExitConfirmAction(ExitClickListener pageOwner) { this.pageOwner = pageOwner; }
    @Override
    public void onConfirm() {
        RingtoneShareActivity.finishActivity(pageOwner.host, true);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
    }
}
