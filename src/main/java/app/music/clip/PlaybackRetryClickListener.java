package app.music.clip;

import android.view.View;

import com.ixretor.music.musicclip.audioclip.ClipEditorActivity;

/**
 * Posts the retry toggle to the activity's handler.
 */
public class PlaybackRetryClickListener implements View.OnClickListener {
    public final ClipEditorActivity host;

    public PlaybackRetryClickListener(ClipEditorActivity activity) {
        this.host = activity;

    }

    @Override
    public void onClick(View view) {
        host.handler.post(new PlaybackRetryRunnable(this));
    }
}
