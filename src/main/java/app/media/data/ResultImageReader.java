/*
 * Pulls the output Uri from a returned Intent. A null data Intent throws, so callers must check it
 * first.
 */
package app.media.data;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Reads the Uri a capture result carries in its extras (MediaStore.EXTRA_OUTPUT); null if none.
 */
public class ResultImageReader {
    public static Uri getResultImageUri(Intent data) {
        return data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
