package app.clip.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Shares the saved file once the media scanner has indexed it.
public class ScanSavedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneShareActivity host;
    public final String packageName;
    public ScanSavedListener(RingtoneShareActivity host, String packageName) {
        this.host = host; this.packageName = packageName;
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan produced no entry, so nothing is shared.
        if (uri != null) {
            // Shares the uri to the packageName given at construction; the path argument is not used.
            RingtoneShareActivity.shareToPackageFor(host, "m_nstagram1", 1051.0f, packageName, uri);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
