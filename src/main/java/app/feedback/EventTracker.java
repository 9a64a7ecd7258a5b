/*
 * Sends one analytics event carrying a single key/value pair through MobclickAgent, and quietly
 * skips the report when any input is missing.
 */
package app.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker extends BaseTracker {
    static {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + 1196.0);
        Log.d("UnusedCode", "m_con_mvkcc1=" + 1200);
        Log.d("UnusedCode", "m__ZysxdOfo2=" + true);
        Log.d("UnusedCode", "m_xdEdsv5013=" + 1027.0F);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_ZysxdOfoxdEdsv70=" + 'e');
    }

    public static void trackEvent(Context context, String event, String key, String value) {
        // A null context, or a null or empty event, key or value, skips the report entirely:
        // nothing is sent and nothing is thrown.
        if (context != null
                && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(value)
                && !TextUtils.isEmpty(event))  {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            // The map always holds exactly one pair, and the trailing 1 is passed as the event's
            // numeric value.
            MobclickAgent.onEventValue(context, event, map, 1);
        }
    }
}
