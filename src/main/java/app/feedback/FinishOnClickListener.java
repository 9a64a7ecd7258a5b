/*
 * A click listener that finishes the ClipSelectActivity it was built with and then calls
 * ClipSelectActivity.passThrough with null.
 */
package app.feedback;

import android.view.View;

import com.ixretor.music.musicclip.clip.ClipSelectActivity;

/** Implementation of View.OnClickListener that finishes the activity. */
public class FinishOnClickListener
        implements View.OnClickListener {

    public final ClipSelectActivity activity;
    public FinishOnClickListener(ClipSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

        // Still runs, since finish() only schedules the activity's end and returns.
        ClipSelectActivity.passThrough(null);

    }
}
