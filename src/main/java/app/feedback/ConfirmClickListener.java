package app.feedback;

import android.view.View;

import com.ixretor.music.musicclip.clip.VideoPickActivity;

/** Implementation of View.OnClickListener that checks the activity's current video, if any. */
public class ConfirmClickListener
        implements View.OnClickListener
{
    public final VideoPickActivity activity;
    public ConfirmClickListener(VideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls checkVideo only when a video URI is set. passThrough runs either way.
        if(VideoPickActivity.getVideoUri(activity)!=null){
            activity.checkVideo(VideoPickActivity.getVideoUri(activity));
        }
        VideoPickActivity.passThrough((String)null);

    }
}
