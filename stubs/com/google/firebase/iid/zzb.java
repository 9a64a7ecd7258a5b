/*
 * Stand-in for Firebase instance-id's intent service base (stubs/, see README.md), which
 * no registry here serves. Only the unused app.tasks.dispatch.IntentTask names it.
 */
package com.google.firebase.iid;

import android.content.Intent;

public class zzb {

    /** Handles one intent; the stand-in has no work to do for it. */
    public void d(Intent intent) {
    }

    /** Hands the finished intent back to the service; the stand-in has nothing to release. */
    public static void a(zzb service, Intent intent) {
    }
}
