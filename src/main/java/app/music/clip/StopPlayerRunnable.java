/*
 * When run, stops the activity's GifDrawable, which it gets from AudioCutActivity.getGifDrawable.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class StopPlayerRunnable implements Runnable {
    public final AudioCutActivity host;

    public StopPlayerRunnable(AudioCutActivity collageItemView) {
        this.host = collageItemView;

    }

    @Override
    public void run() {
        AudioCutActivity.getGifDrawable(host).stop();
    }
}
