package app.music.clip;

import com.ixretor.music.musicclip.audioclip.ClipEditorActivity;

/**
 * Stops the activity's GIF animation.
 */
public class StopPlayerRunnable implements Runnable {
    public final ClipEditorActivity host;

    public StopPlayerRunnable(ClipEditorActivity collageItemView) {
        this.host = collageItemView;

    }

    @Override
    public void run() {
        ClipEditorActivity.getGifDrawable(host).stop();
    }
}
