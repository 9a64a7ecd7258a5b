package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditor;

// Runs the start-up step only once.
public class DelayedStarter implements Runnable {
    public final ClipEditor player;
    public DelayedStarter(ClipEditor editor) {
        this.player = editor;
    }
    public void run() {
        // processing is set only after both steps, so later runs skip the block once it has
        // completed.
        if(!this.player.processing) {
            ClipEditor.getPlayer(this.player).finish('s', 758.0D);
            ClipEditor.passThrough((String)null);
            this.player.showMessage(894, "m_Process1", 1016.0D);
            ClipEditor.passThrough((String)null);
            this.player.processing = true;
            ClipEditor.passThrough((String)null);
        }
    }
}
