/*
 * Opens PermissionActivity from the splash activity and then finishes the splash, so going back
 * from the permission screen does not return to it.
 */
package app.music.clip;

import android.content.Intent;

import com.ixretor.music.musicclip.audio.codec.PermissionActivity;
import com.ixretor.music.musicclip.audioclip.SplashActivity;

public class OpenActivityTask implements Runnable {
    public final SplashActivity activity;
    public OpenActivityTask(SplashActivity activity) {
        this.activity = activity;
    }
    public void run() {
        this.activity.startActivity(new Intent(this.activity, PermissionActivity.class));
        this.activity.finish();
    }
}
