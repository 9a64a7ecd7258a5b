/*
 * Acts as both the button's listener and the dialog's item listener. A tap on the view opens a
 * three-item chooser. Picking an item flags the host and opens the system write-settings page for
 * this app, carrying the chosen type as the request code.
 */
package app.clip.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Lets the user pick ringtone, notification or alarm, then opens the write-settings screen for this
// package. The request code is the chosen RingtoneManager type, which onActivityResult reads back.
public class RingtoneTypeClick implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Indexed by the dialog's which, so its order must match the three labels built in
     * onClick(View). For example, item 1 maps to TYPE_NOTIFICATION, and that value comes back as
     * the request code.
     */
    public static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
    public final RingtoneShareActivity host;
    public RingtoneTypeClick(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onClick(View v) {
        // Passing this as the items listener sends the tapped index to onClick(DialogInterface,
        // int).
        new AlertDialog.Builder(host).setItems(new CharSequence[]{host.getString(R.string.ringtone_type_ringtone),
                host.getString(R.string.ringtone_type_notification), host.getString(R.string.ringtone_type_alarm)}, this).show();
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before the settings screen opens. The host's own code decides what the flag does on
        // return.
        host.pendingRingtoneSet = true;
        host.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + host.getPackageName())), TYPES[which]);
    }
}
