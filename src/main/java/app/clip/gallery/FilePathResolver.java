/*
 * Maps a Uri to a filesystem path by its scheme: a file Uri's own path is returned, and a content
 * Uri is passed to MediaUtils.
 */
package app.clip.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.media.data.MediaUtils;

/**
 * Turns a file:// or content:// Uri into a file path; null for other schemes or on failure.
 */
public class FilePathResolver {
    public static String getPathFromUri(Context context, Uri uri) {
        try {
            // The constant comes first, so a Uri whose scheme is null simply fails both tests and
            // gets null.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                return MediaUtils.getFilePathFromUri(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
