/*
 * Runs one MediaStore query over external videos on the calling thread. It builds a VideoClip per
 * row and adds each clip to a RequestRegistry, which does the grouping. The cursor is closed
 * whenever one was returned, whatever happens in between.
 */
package app.media.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.feedback.VideoClip;
import app.image.loader.RequestRegistry;

import java.io.File;

/**
 * Reads the device's videos from MediaStore and groups them by folder in a RequestRegistry.
 */
public class VideoLoader {
    /**
     * The loop reads these columns by position, so the order matters: 0 is _ID, 1 the path, 2 the
     * title, 3 the artist, 4 the duration and 5 the modification time.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_MODIFIED};

    public VideoLoader() {
    }

    /**
     * One VideoClip per row: source = file path, id and mediaId = _ID, album = folder path, durationMs =
     * length in ms, dateModified = last modified time (ranks ordinary folders). An empty registry when
     * there is no context, no cursor or no read permission.
     */
    public RequestRegistry queryVideos(float unused, Context context) {
        // Made before the null check, so every path returns a registry rather than null.
        RequestRegistry registry = new RequestRegistry(context);
        if (context == null) {
            return registry;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
            // A null cursor skips the loop and leaves the registry empty.
            while (cursor != null && cursor.moveToNext()) {
                VideoClip clip = new VideoClip();
                clip.id = cursor.getString(0);
                clip.setMediaId(0.0d, 'v', clip.id);
                clip.setSource(cursor.getString(1));
                clip.title = cursor.getString(2);
                // The parent folder of the file path becomes the album. A path with no parent
                // directory gives a null album.
                clip.setAlbum(0, false, new File(clip.source).getParent());
                clip.setArtist('v', clip.title, cursor.getString(3));
                clip.setDurationMs(true, cursor.getLong(4));
                clip.setDateModified(clip.title, 0.0f, cursor.getLong(5));
                registry.addClip(0.0d, false, clip);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return registry;
    }
}
