package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

// Runs the start-up step only once.
public class DelayedStarter implements Runnable {
    public final ClipEditActivity player;
    public DelayedStarter(ClipEditActivity editor) {
        this.player = editor;
    }
    public void run() {
        // autoPlayed is set only after both steps, so later runs skip the block once it has
        // completed.
        if(!this.player.autoPlayed) {
            ClipEditActivity.getPlayer(this.player).finish('s', 758.0D);
            ClipEditActivity.passThrough((String)null);
            this.player.hideLoading(894, "m_Process1", 1016.0D);
            ClipEditActivity.passThrough((String)null);
            this.player.autoPlayed = true;
            ClipEditActivity.passThrough((String)null);
        }
    }
}
