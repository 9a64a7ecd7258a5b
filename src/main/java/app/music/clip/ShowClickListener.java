/*
 * Marks the activity as processing and posts a DelayedShowRunnable to its handler, which seeks to
 * the clip start.
 */
package app.music.clip;

import android.view.View;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class ShowClickListener implements View.OnClickListener {
    public final AudioCutActivity host;

    public ShowClickListener(AudioCutActivity activity) {
        this.host = activity;

    }

    @Override
    public void onClick(View view) {
        host.processing = true;

        host.handler.post(new DelayedShowRunnable(this));

    }
}
