/*
 * When the media scanner finishes, posts a ViewRefreshTask to the host's mainHandler, so the
 * follow-up runs on that handler's thread; it posts even when the uri is null.
 */
package app.clip.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class MediaScanPostListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneShareActivity host;
    public MediaScanPostListener(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        host.mainHandler.post(new ViewRefreshTask(this));
    }
}
