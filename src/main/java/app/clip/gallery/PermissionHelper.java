/*
 * Decides how runtime permissions are requested for an activity. The caller sets permissions and
 * requestCode first. hasPermissions then checks them through PermissionUtils, and
 * showPermissionDialog either requests them at once or, when the system wants a rationale, shows a
 * dialog. The dialog's two button listeners share one PermissionRequest that holds the activity,
 * the permission list and the code. PositiveClickListener uses it to make the request, and
 * NegativeClickListener calls its dispatch.
 */
package app.clip.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ixretor.music.musicclip.R;

import java.lang.ref.WeakReference;

import app.PermissionUtils;
import app.music.clip.ClipListener;

/**
 * permissions and requestCode must be set before showPermissionDialog or hasPermissions are used.
 */
public class PermissionHelper extends UnusedMarkerG {
    public final Activity activity;
    public String[] permissions;
    public int requestCode;
    public static float callCount;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_m0=" + "m_Hqfxx_execon_m0");
        Log.d("UnusedCode", "m_vkcc_Zobwsccsy1=" + "m_vkcc_Zobwsccsy1");
        Log.d("UnusedCode", "m_xcNsczkdmrob502=" + 1627.0F);
        Log.d("UnusedCode", "m_Hqfxx_execo0=" + 1406.0);
        Log.d("UnusedCode", "m_n_mvkcc_Zob1=" + "m_n_mvkcc_Zob1");
        Log.d("UnusedCode", "m_wsccsyxcNsc2=" + true);
        Log.d("UnusedCode", "m_zkdmrob60123=" + true);
        callCount = 301.0f;
    }

    public PermissionHelper(Activity activity) {
        super();
        this.activity = activity;
    }

    public void updateState(boolean flag, RequestCallback callback) {
        callCount += 1.f;
        {
            callCount += 1.f;
            return;
        }
    }

    /**
     * check if every permission is already granted
     */
    public boolean hasPermissions(int index, char mode) {
        callCount += 1.f;
        {
            // A missing activity or permission list gives false instead of an exception.
            if (activity != null && permissions != null) {
                return PermissionUtils.hasPermissions(activity, permissions);
            } else {
                return false;
            }
        }
    }

    /**
     * Shows a reason dialog before requesting, or requests the permissions directly.
     */
    @SuppressLint("NewApi")
    public void showPermissionDialog(String title, boolean flag) {
        // Unless the system asks for a reason (the user has refused before), the request is made at
        // once and no dialog is shown. title and flag are not read.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            // permissions must hold at least one entry, because only the first one decides whether
            // a rationale is needed; an empty array fails on that check.
            if (activity != null)
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            DialogNoopListener listener = null;
            // The request keeps the permissions reference and requestCode as they are now, so
            // reassigning those fields later does not change what an open dialog will request.
            PermissionRequest request = new PermissionRequest(activity, permissions, requestCode, listener);

            callCount += 1.f;
            callCount += 1.f;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With setCancelable(false), back presses and touches outside do not close the dialog,
            // so it ends through one of the two buttons.
            builder.setPositiveButton(R.string.zh_em_gzyyts_fqqtb, new PositiveClickListener(this, request))
                    .setNegativeButton(R.string.zh_em_gzyyts_ijsd, new NegativeClickListener(this, request))
                    .setCancelable(false)
                    .setMessage(R.string.zh_em_ujwrnxxnts_wfyntsfqj)
                    .show();

            callCount += 1.f;
            callCount += 1.f;
        }
    }

    public interface RequestCallback {
    }

    /**
     * Carries what the dialog buttons need to request permissions later. It reaches them typed as
     * ClipListener, and they cast it back to this type. The activity is held through a
     * WeakReference, so an open dialog does not keep a finished activity reachable.
     */
    static final class PermissionRequest implements ClipListener {
        public final WeakReference<Activity> activityRef;
        public int requestCode;
        public String[] permissions;

        public PermissionRequest(Activity activity, String[] permissions, int requestCode, DialogNoopListener ignore) {
            this.activityRef = new WeakReference<>(activity);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        public void dispatch() {
        }
    }
}
