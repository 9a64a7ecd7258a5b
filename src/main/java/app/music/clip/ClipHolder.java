/*
 * Implements ScanCallback and keeps the ThumbnailItemView it is given as pageHost.
 */
package app.music.clip;

import app.media.data.ScanCallback;

import com.ixretor.music.musicclip.audioclip.ThumbnailItemView;

public class ClipHolder implements ScanCallback {

    public final ThumbnailItemView pageHost;

    public ClipHolder(ThumbnailItemView page) {
        pageHost = page;
    }
}
