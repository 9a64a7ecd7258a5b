package app.feedback;

import android.view.View;

import com.ixretor.music.musicclip.clip.VideoPickActivity;

/** Implementation of View.OnClickListener that finishes the activity. */
public class FinishOnClickListener
        implements View.OnClickListener {

    public final VideoPickActivity activity;
    /**
     * Any click finishes the activity given here; the clicked view is not read.
     */
    public FinishOnClickListener(VideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

        VideoPickActivity.passThrough((String)null);

    }
}
