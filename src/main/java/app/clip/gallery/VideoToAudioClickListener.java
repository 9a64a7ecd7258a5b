package app.clip.gallery;

import android.content.Intent;
import android.view.View;

import com.ixretor.music.musicclip.clip.ClipSelectActivity;
import com.ixretor.music.musicclip.audio.codec.PermissionActivity;

/**
 * Home button of the video to audio flow: opens ClipSelectActivity once storage may be read, or asks for the
 * storage permissions again.
 */
public class VideoToAudioClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public VideoToAudioClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper helper = PermissionActivity.getPermissionHelper(activity);
        if (!helper.canRequest(0, 'c')) {
            helper.showPermissionDialog("m_sionPrompt1", true);
            return;
        }
        activity.startActivity(new Intent(activity, ClipSelectActivity.class));
    }
}
