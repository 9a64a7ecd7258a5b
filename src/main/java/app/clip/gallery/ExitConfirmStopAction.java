package app.clip.gallery;

import app.music.clip.ClipDialog;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Confirm callback used when leaving while a save is running.
public class ExitConfirmStopAction implements ClipDialog.ConfirmCallback {
    public final ExitClickListener pageOwner;
    public ExitConfirmStopAction(ExitClickListener pageOwner) { this.pageOwner = pageOwner; }
    @Override
    public void onConfirm() {
        // Reaches the host through the exit listener. This callback stops the conversion but does
        // not itself finish the activity; as in StopCallback, the partial output is deleted on exit.
        pageOwner.host.deleteOnExit = true;
        RingtoneShareActivity.stopConvert(pageOwner.host, 't', 756, "m_stopT0");
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
    }
}
