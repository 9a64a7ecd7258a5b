/*
 * Handles the negative button of the permission reason dialog built by PermissionHelper. It casts
 * its ClipListener back to PermissionHelper.PermissionRequest and calls dispatch, whose body is
 * empty, so declining makes no permission request.
 */
package app.clip.gallery;

import android.content.DialogInterface;

import app.music.clip.ClipListener;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final ClipListener callback;

    public NegativeClickListener(PermissionHelper helper, ClipListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any ClipListener other than a PermissionRequest fails here with a ClassCastException.
        PermissionHelper.PermissionRequest request = (PermissionHelper.PermissionRequest) callback;
        request.dispatch();

        PermissionHelper.callCount += 1.0f;
    }
}
