/*
 * Reads a video file's height, width, duration and rotation through MediaMetadataRetriever into a
 * VideoInfo, and exposes them through getters that also bump the static counter. fromPath releases
 * the retriever on both the success and the failure path.
 */
package app.clip.gallery;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class VideoInfo extends BaseMediaInfo {
    public float height;
    public float rotation;
    public float width;
    public int duration;
    public static float counter = 739.0F;

    /**
     * Returns the value of METADATA_KEY_DURATION as stored by fromPath, which Android gives in
     * milliseconds.
     */
    public int getDuration(float value) {
        counter++;
        return this.duration;
    }

    /**
     * Any exception, including a missing metadata value that makes the parse fail, releases the
     * retriever and returns null.
     */
    public static VideoInfo fromPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            VideoInfo info = new VideoInfo();
            // Float.parseFloat and Integer.parseInt throw on a null or non-numeric value, which
            // sends control to the catch block and a null result.
            float height = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            ++counter;
            info.height = height;
            ++counter;
            float width = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            ++counter;
            info.width = width;
            ++counter;
            info.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A negative rotation is stored as 0, so -90 becomes 0 while 90 or 270 pass through
            // unchanged.
            if(rotation < 0) {
                rotation = 0;
            }

            ++counter;
            info.rotation = rotation;
            ++counter;
            // Released before returning so the retriever's native resources are freed on the
            // success path as well.
            retriever.release();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // Release gets its own try so that an error while releasing still ends in the null
            // return.
            try {
                retriever.release();
            } catch (Exception releaseError) {
                releaseError.printStackTrace();
            }
            return null;
        }
    }

    public float getRotation(float value, char flag, double amount) {
        ++counter;
        return this.rotation;
    }

    public float getWidth() {
        ++counter;
        return this.width;
    }
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mv0=" + 1838.0D);
        Log.d("UnusedCode", "m_kcc_FsnoySxpy501=" + 1717.0F);
        Log.d("UnusedCode", "m_Hqfxx_exec0=" + true);
        Log.d("UnusedCode", "m_on_mvkcc_F1=" + 1266);
        Log.d("UnusedCode", "m_snoySxpy602=" + 1249.0F);
        Log.d("UnusedCode", "m_Hqfxx_ex0=" + 'o');
        Log.d("UnusedCode", "m_econ_mvk1=" + true);
        Log.d("UnusedCode", "m_cc_Fsnoy2=" + 1074);
        Log.d("UnusedCode", "m_Sxpy70123=" + true);
        counter = 739.0F;
    }
}
