/*
 * Tells whether an activity holds every permission in a list by asking ContextCompat about each
 * one in turn.
 */
package app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when every one of the given permissions is granted to the app.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The first permission that is not granted ends the loop. An empty array reaches
                // the final return and counts as all granted.
                return false;
            }
        }
        return true;
    }
}
