/*
 * Holds one public static float, scale, which the static initializer sets to 409.0 when the class
 * first loads.
 */
package app.media.data;

import android.util.Log;

public class RatingDefaults extends BasePathResolver {
    public static float scale;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_YdrobKzz60=" + 's');
        Log.d("UnusedCode", "m_Hqfxx_execon_m0=" + "m_Hqfxx_execon_m0");
        Log.d("UnusedCode", "m_vkcc_YdrobKzz71=" + 1657.0F);
        scale = 409.0F;
    }
}
