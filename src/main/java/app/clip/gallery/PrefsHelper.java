/*
 * Reads and writes single string values in private SharedPreferences files, chosen by file name
 * and key.
 */
package app.clip.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper extends UnusedMarkerH {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_ZbopoboxmocEdsv50=" + true);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc0=" + 2143.0F);
        Log.d("UnusedCode", "m__ZbopoboxmocEdsv601=" + 2022);
        Log.d("UnusedCode", "m_Hqfxx_execon0=" + "m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_Zbopo1=" + 'c');
        Log.d("UnusedCode", "m_boxmocEdsv702=" + 'e');
    }

    /**
     * Any Exception or Error is printed and turned into null, the same as an absent key. One
     * example is a ClassCastException when the key holds a value that is not a string. Callers can
     * therefore treat null as simply missing.
     */
    public static String getPref(Context context, String prefsName, String key) {
        try {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * commit writes synchronously before returning.
     */
    public static void putPref(Context context, String prefsName, String key, String value) {
        // Unlike getPref, writes have no catch, so a failure here reaches the caller.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
