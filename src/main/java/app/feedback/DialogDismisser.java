/*
 * Pauses the host editor's player if it has one, then opens the editor's format chooser, so
 * playback is already halted when the chooser appears.
 */
package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class DialogDismisser implements Runnable {
    public final ClipEditActivity.ShareClickListener owner;
    public DialogDismisser(ClipEditActivity.ShareClickListener listener) {
        this.owner = listener;
    }
    public void run() {
        if(ClipEditActivity.getPlayer(this.owner.host) != null) {
            ClipEditActivity.getPlayer(this.owner.host).pause();
        }
        ClipEditActivity.showFormatChooser(this.owner.host, "m_eDialog01", 1099.0F);
    }
}
