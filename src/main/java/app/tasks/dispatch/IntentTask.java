/*
 * Runnable whose run method first passes taskIntent to service.d and then passes service and
 * resultIntent to the static zzb.a, always in that order.
 */
package app.tasks.dispatch;

import android.content.Intent;

import com.google.firebase.iid.zzb;

public final class IntentTask implements Runnable {
    public final Intent resultIntent;
    public final zzb service;
    public final Intent taskIntent;

    public IntentTask(zzb service, Intent taskIntent, Intent resultIntent) {
        this.service = service;
        this.taskIntent = taskIntent;
        this.resultIntent = resultIntent;
    }

    @Override
    public final void run() {
        this.service.d(this.taskIntent);
        zzb.a(this.service, this.resultIntent);
    }
}
