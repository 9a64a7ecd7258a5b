package app.clip.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Shares the saved file once the media scanner has indexed it.
public class ScanSavedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneShareActivity host;
    public final String filePath;
    public ScanSavedListener(RingtoneShareActivity host, String filePath) {
        this.host = host; this.filePath = filePath;
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan produced no entry, so nothing is shared.
        if (uri != null) {
            // Shares the filePath given at construction, not the path argument of the callback.
            RingtoneShareActivity.shareToPackageFor(host, "m_nstagram1", 1051.0f, filePath, uri);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
