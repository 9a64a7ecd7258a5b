/*
 * Runnable posted by ProgressListener that seeks the owner's AudioCutActivity to the given
 * progress, truncated to a whole percent; for example, 0.499 becomes 49.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class ProgressPostRunnable implements Runnable {
    public final ProgressListener owner;
    public final float progress;

    public ProgressPostRunnable(ProgressListener owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        AudioCutActivity.seekToPercent(owner.player, 0x68b, (int) (progress * 100));
    }
}
