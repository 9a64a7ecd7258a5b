package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditor;

public class DialogDismisser implements Runnable {
    public final ClipEditor.ShareClickListener owner;
    public DialogDismisser(ClipEditor.ShareClickListener listener) {
        this.owner = listener;
    }
    /**
     * Pauses playback, when a player exists, before the format chooser opens.
     */
    public void run() {
        if(ClipEditor.getPlayer(this.owner.host) != null) {
            ClipEditor.getPlayer(this.owner.host).pause();
        }
        ClipEditor.showFormatChooser(this.owner.host, "m_eDialog01", 1099.0F);
    }
}
