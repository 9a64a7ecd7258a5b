/*
 * Scan completion callback that hands the scanned uri to sendMediaFor, reaching the host activity
 * through the owning SaveImageListener's outer field.
 */
package app.clip.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class InnerScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneShareActivity.SaveImageListener owner;

    public InnerScanListener(RingtoneShareActivity.SaveImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri, which the scanner reports when a scan fails, sends nothing.
        if (uri != null)
            RingtoneShareActivity.sendMediaFor(owner.outer, 'e', 738, uri);
    }
}
