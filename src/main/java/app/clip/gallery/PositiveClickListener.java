/*
 * Handles the positive button of the permission reason dialog. It casts its ClipListener back to
 * PermissionHelper.PermissionRequest and asks the weakly held activity to request that request's
 * permissions with its request code. The result then arrives in that activity's
 * onRequestPermissionsResult.
 */
package app.clip.gallery;

import android.app.Activity;
import android.content.DialogInterface;

import app.music.clip.ClipListener;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final ClipListener callback;

    public PositiveClickListener(PermissionHelper helper, ClipListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.PermissionRequest request = (PermissionHelper.PermissionRequest) callback;
        Activity activity = request.activityRef.get();
        // If the activity has already been collected, the click only bumps the counter and
        // requests nothing.
        if (activity != null)
            activity.requestPermissions(request.permissions, request.requestCode);

        PermissionHelper.callCount += 1.0f;
    }
}
