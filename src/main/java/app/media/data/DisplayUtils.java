/*
 * Reads screen dimensions and converts density-independent pixels to physical pixels, each method
 * looking up the display metrics of the given context's resources anew on every call.
 */
package app.media.data;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class DisplayUtils extends BaseSaver {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon0=" + "m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_Cmboo1=" + 1471.0F);
        Log.d("UnusedCode", "m_xSxpyEdsv5012=" + 1362);
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + 1196.0);
        Log.d("UnusedCode", "m_con_mvkcc1=" + 1200);
        Log.d("UnusedCode", "m__CmbooxSx2=" + "m__CmbooxSx2");
        Log.d("UnusedCode", "m_pyEdsv6013=" + 'g');
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }
}
