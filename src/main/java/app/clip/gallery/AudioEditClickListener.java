package app.clip.gallery;

import android.content.Intent;
import android.view.View;

import com.ixretor.music.musicclip.SongPickerActivity;
import com.ixretor.music.musicclip.audio.codec.PermissionActivity;

/**
 * Home button of the audio cut flow: opens SongPickerActivity once storage may be read, or asks for the
 * storage permissions again.
 */
public class AudioEditClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public AudioEditClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper helper = PermissionActivity.getPermissionHelper(activity);
        if (!helper.canRequest(0, 'c')) {
            helper.showPermissionDialog("m_sionPrompt1", true);
            return;
        }
        activity.startActivity(new Intent(activity, SongPickerActivity.class));
    }
}
