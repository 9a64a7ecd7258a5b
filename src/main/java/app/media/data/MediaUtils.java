/*
 * Translates in both directions between content URIs and filesystem paths for audio through the
 * media store's DATA column. Each method queries the content resolver, closes the cursor in a
 * finally block and returns null when no row matches.
 */
package app.media.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class MediaUtils extends BaseConstants {
    static {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + 1196.0);
        Log.d("UnusedCode", "m_con_mvkcc1=" + 1200);
        Log.d("UnusedCode", "m__EbsEdsv52=" + 1086);
        Log.d("UnusedCode", "m_Hqfxx_e0=" + 'j');
        Log.d("UnusedCode", "m_xecon_m1=" + 998.0);
        Log.d("UnusedCode", "m_vkcc_Eb2=" + 't');
        Log.d("UnusedCode", "m_sEdsv603=" + "m_sEdsv603");
    }

    /**
     * Returns the DATA value of the first row the URI resolves to, or null if the query gives no
     * cursor or no rows; unlike the reverse lookup, query exceptions propagate to the caller.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static Uri getUriFromFilePath(Context context, String filePath) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID},
                    "(_DATA = ?)",
                    new String[]{filePath},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Builds the item URI by appending the matched row's _ID to the external audio
                // content URI after a separator, so id 42 becomes that URI followed by /42.
                return Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + cursor.getLong(0));
            }
        } catch (Exception e) {
            // Any query failure is swallowed and reported as null, the same result as no match.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
