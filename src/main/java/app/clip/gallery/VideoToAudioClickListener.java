/*
 * Gates a home-screen button on a permission check. Each click asks the activity's
 * PermissionHelper; when the check fails it shows the helper's prompt, and otherwise it starts the
 * activity class held in screen. Subclasses choose that class through the protected constructor.
 */
package app.clip.gallery;

import android.content.Intent;
import android.view.View;

import com.ixretor.music.musicclip.audio.codec.PermissionActivity;
import com.ixretor.music.musicclip.clip.ClipSelectActivity;

/**
 * Home button of the video to audio flow: opens ClipSelectActivity once storage may be read, or
 * asks for the storage permissions again. AudioEditClickListener opens its own screen the same way.
 */
public class VideoToAudioClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Class<?> screen;

    public VideoToAudioClickListener(PermissionActivity activity) {
        this(activity, ClipSelectActivity.class);
    }

    /**
     * Protected, so only subclasses such as AudioEditClickListener can change the target; the
     * public constructor fixes it to ClipSelectActivity.
     */
    protected VideoToAudioClickListener(PermissionActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper helper = PermissionActivity.getPermissionHelper(activity);
        if (!helper.hasPermissions(0, 'c')) {
            helper.showPermissionDialog("m_sionPrompt1", true);
            // Returning here keeps the screen closed until the check passes. The next click tests
            // again from scratch.
            return;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
