/*
 * Stand-in for the Umeng common SDK (stubs/, see README.md), which no registry here
 * serves. Initialising it does nothing: the analytics stand-in sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
