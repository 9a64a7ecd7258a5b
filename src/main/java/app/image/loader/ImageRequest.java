/*
 * Describes one thumbnail request for a VideoClip. It carries the Context used to reach a content
 * resolver and the ScanCallback to notify. Two requests are equal when their clips' ids match
 * ignoring case, so equals-based lookups such as a list's remove match requests by clip id.
 * resolveSource asks the clip for its thumbnail path through the resolver.
 */
package app.image.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;
import app.feedback.VideoClip;
import app.media.data.ScanCallback;

public class ImageRequest extends ImageRequestBase {
    // Bumped throughout; it plays no part in the request.
    public static char tick;
    public ScanCallback callback;
    public VideoClip source;
    public Context context;

    static {
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execon_mvk0=").append(1945.0F).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_cc_SwkqoBoaeocd51=").append(true).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execo0=").append(1406.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_n_mvkcc_Swk1=").append(1394.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_qoBoaeocd602=").append(true).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_ex0=").append('o').toString());
        Log.d("UnusedCode", new StringBuilder().append("m_econ_mvk1=").append(true).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_cc_Swkqo2=").append(1080).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Boaeocd73=").append(true).toString());
        tick = 'k';
    }

    public ImageRequest(Context context, VideoClip source, ScanCallback callback) {
        super();
        this.callback = callback;
        this.source = source;
        this.context = context;
    }

    /**
     * Requires a non-null source and id on both requests. The class must match exactly, so a
     * subclass instance never equals an ImageRequest. Ids compare case-insensitively, so "AB" and
     * "ab" count as the same request.
     */
    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if (this == other) {
            equal = true;
        } else if (other != null) {
            if (ImageRequest.class == other.getClass()) {
                if (this.source.id.equalsIgnoreCase(((ImageRequest) other).source.id)) {
                    equal = true;
                }
            }
        }

        return equal;
    }

    /**
     * The boolean has no effect; the clip id comes back as is.
     */
    public String getId(boolean unused) {
        tick++;
        tick++;
        return this.source.id;
    }

    public String resolveSource() {
        tick++;
        tick++;
        ContentResolver contentResolver = this.context.getContentResolver();
        tick++;
        tick++;
        VideoClip source = this.source;
        // The clip resolves its own thumbnail path from its id, using the resolver taken from this
        // request's context.
        String path = source.queryThumbnailPath(true, contentResolver, source.id);
        tick++;
        tick++;
        return path;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Cls_em_NrfljWjvzjxy com.ixretor.music.musicclip.pkg0.Cls_em_AnijtRjinfNyjr.ImgId=").append(this.source.id).toString();
    }
}
