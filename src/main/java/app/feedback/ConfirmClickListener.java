/*
 * On a click, hands the ClipSelectActivity's video URI to its checkVideo when one is set, then
 * calls ClipSelectActivity.passThrough with null.
 */
package app.feedback;

import android.view.View;

import com.ixretor.music.musicclip.clip.ClipSelectActivity;

/** Implementation of View.OnClickListener that checks the activity's current video, if any. */
public class ConfirmClickListener
        implements View.OnClickListener
{
    public final ClipSelectActivity activity;
    public ConfirmClickListener(ClipSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(ClipSelectActivity.getVideoUri(activity)!=null){
            activity.checkVideo(ClipSelectActivity.getVideoUri(activity));
        }
        // Runs whether or not a video URI was set.
        ClipSelectActivity.passThrough(null);

    }
}
