package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

// Runs the start-up step only once.
public class DelayedStarter implements Runnable {
    public final ClipEditActivity editor;
    public DelayedStarter(ClipEditActivity editor) {
        this.editor = editor;
    }
    public void run() {
        // autoPlayed is set only after both steps, so later runs skip the block once it has
        // completed.
        if(!this.editor.autoPlayed) {
            ClipEditActivity.getPlayer(this.editor).startPlayback('s', 758.0D);
            ClipEditActivity.passThrough(null);
            this.editor.hideLoading(894, "m_Process1", 1016.0D);
            ClipEditActivity.passThrough(null);
            this.editor.autoPlayed = true;
            ClipEditActivity.passThrough(null);
        }
    }
}
