/*
 * Each run first hides loading, then acts only while the host is saving and neither returning home
 * nor leaving; when that test fails it posts nothing, so the polling stops.
 */
package app.clip.gallery;

import android.content.Intent;
import android.widget.Toast;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

import java.io.File;

// Checks on a running save: gives up and finishes if conversion stopped, otherwise checks again in 2 seconds.
public class SaveTimeoutTask implements Runnable {
    public final RingtoneShareActivity host;
    public SaveTimeoutTask(RingtoneShareActivity host) { this.host = host; }
    @Override public void run() {
        host.hideLoading(894, "m_Process1", 1016.0);
        if (!RingtoneShareActivity.isReturnHome(host) && !RingtoneShareActivity.isLeavingOf(host) && RingtoneShareActivity.isSavingOf(host)) {
            if (!RingtoneShareActivity.isConvertRunningFor(host, 920.0, 'e')) {
                final RingtoneShareActivity outer = host;
                // Saving is cleared before finishing so later isSavingOf checks, as in
                // ExitClickListener and SaveStartClick, see no save running.
                RingtoneShareActivity.setSaving(outer, false);
                // mediaType 0, 3 and 4 share one message; any other value gets the other one.
                if (RingtoneShareActivity.getMediaParam(outer).mediaType == 0 || RingtoneShareActivity.getMediaParam(outer).mediaType == 3 || RingtoneShareActivity.getMediaParam(outer).mediaType == 4) {
                    ToastCompat.showToast(outer, outer.getResources().getString(R.string.zh_em_anijt_nx_kfnqzwj), Toast.LENGTH_LONG);
                } else {
                    ToastCompat.showToast(outer, outer.getResources().getString(R.string.zh_em_fzint_nx_kfnqzwj), Toast.LENGTH_LONG);
                }
                // A failed delete, or any exception while deleting, is ignored; the task still
                // sets the result and finishes.
                if (RingtoneShareActivity.getOutputPath(outer) != null) {
                    try { File tmpfile = new File(RingtoneShareActivity.getOutputPath(outer)); if (tmpfile.exists()) tmpfile.delete(); } catch(Exception e) {}
                }
                Intent intent = new Intent();
                intent.putExtra("isSaved", false);
                // Code 2007 matches ResultFinishAction; isSaved false marks this as the failed
                // outcome.
                outer.setResult(2007, intent);
                outer.finish();
            } else {
                // Re-posts whatever getDelayedTask returns rather than this instance; the 2000 ms
                // delay sets the polling interval.
                host.mainHandler.postDelayed(RingtoneShareActivity.getDelayedTask(host), 2000L);
            }
        }
    }
}
