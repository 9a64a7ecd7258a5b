/*
 * Stand-in for the Umeng analytics SDK (stubs/, see README.md), which no registry here
 * serves. It sends nothing: it keeps the events it is given in memory, in order.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each reported event as "id" followed by its attribute map. */
    public static final List<String> events = new ArrayList<>();

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        // Ignores value, which the Umeng SDK reports with the event.
        events.add(eventId + map);
    }
}
