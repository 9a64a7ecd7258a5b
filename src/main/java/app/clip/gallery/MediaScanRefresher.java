/*
 * A null uri ends the callback; otherwise the uri goes to the host's showVideo with fixed
 * arguments, called directly on the scanner's callback thread rather than through mainHandler.
 */
package app.clip.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Shows the scanned video once the media scanner returns its uri.
public class MediaScanRefresher implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneShareActivity host;
    public MediaScanRefresher(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri == null) return;
        RingtoneShareActivity.showVideo(host, true, 745.0f, 810, uri);
    }
}
