/*
 * On click, posts a PlaybackRetryRunnable to the activity's handler, so the pause-or-play decision
 * runs later on that handler's thread rather than inside onClick.
 */
package app.music.clip;

import android.view.View;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class PlaybackRetryClickListener implements View.OnClickListener {
    public final AudioCutActivity host;

    public PlaybackRetryClickListener(AudioCutActivity activity) {
        this.host = activity;

    }

    @Override
    public void onClick(View view) {
        host.handler.post(new PlaybackRetryRunnable(this));
    }
}
