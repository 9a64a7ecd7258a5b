/*
 * Holds the static FILE_PREFIX string "Audio_", which is public and not final, so any code can
 * reassign it. Loading the class first writes five debug log lines under one tag.
 */
package app.image.loader;

import android.util.Log;

public class AudioConstants extends BaseConstants{

  static {
    Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_exec0=").append(true).toString());
    Log.d("UnusedCode", new StringBuilder().append("m_on_mvkcc_C1=").append('v').toString());
    Log.d("UnusedCode", new StringBuilder().append("m_icWonskEds2=").append(1272).toString());
    Log.d("UnusedCode", new StringBuilder().append("m_vcMyxpsq503=").append(1231.0F).toString());
    Log.d("UnusedCode",
            new StringBuilder().append("m_Hqfxx_execon_mvkcc_CicWonskEdsvcMyxpsq70=").append(true).toString());
  }

  public static String FILE_PREFIX = "Audio_";
}
