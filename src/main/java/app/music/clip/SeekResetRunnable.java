package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioClipActivity;

public class SeekResetRunnable implements Runnable {
    public final Recorder host;

    public SeekResetRunnable(Recorder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // While processing, the clip rewinds to clipStartPercent rather than to zero.
        if (host.activity.processing)
            AudioClipActivity.seekToPercent(host.activity, 0x68b, host.activity.clipStartPercent);
        else
            AudioClipActivity.seekToPercent(host.activity, 0x68b, 0);
        // The play button can be null, so it is only deselected when present.
        if (AudioClipActivity.getPlayButton(host.activity) != null)
            AudioClipActivity.getPlayButton(host.activity).setSelected(false);
        host.activity.updateAnimation(true, false);
    }
}
