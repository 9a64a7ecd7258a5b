/*
 * Drives the save screen from progress messages: arg1 updates the progress bar and status text,
 * and any value above 100 switches to the finished state. That state shows the file name, a toast
 * with the output file name, and a rating dialog, logs a save event, then unregisters the convert
 * receiver and stops ConvertService if the host reports conversion still running.
 */
package app.clip.gallery;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.feedback.EventTracker;
import app.media.data.RatingDialogHelper;
import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.save.guard.ConvertService;

// Receives save progress in arg1; a value above 100 means the save is done.
public class SaveProgressHandler extends Handler {
    public final RingtoneShareActivity host;

    public SaveProgressHandler(RingtoneShareActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message m) {
        // While isConvertingOf is true the message is dropped whole, including the
        // super.handleMessage call.
        if (RingtoneShareActivity.isConvertingOf(host)) return;
        int progress = m.arg1;
        // hideLoading runs on every positive value, so each such message calls it again; 0 or a
        // negative value leaves loading as it is.
        if (progress > 0) {
            host.hideLoading(894, "m_Process1", 1016.0);
        }
        RingtoneShareActivity.getProgressBar(host).setProgress(progress);
        boolean markConvertFinished = false;
        if (progress > 100) {
            if (RingtoneShareActivity.getMediaParam(host) != null) {
                RingtoneShareActivity.getStatusText(host).setText(RingtoneShareActivity.getMediaParam(host).fileName);
            }
            host.findViewById(R.id.ii_em_uqfdGys).setVisibility(View.VISIBLE);
            // Keeps the text after the last '/', e.g. "/sdcard/Clip/a.mp3" gives "a.mp3"; a path
            // with no '/' gives lastIndexOf -1, so the whole string.
            final String fileName = RingtoneShareActivity.getOutputPath(host).substring(RingtoneShareActivity.getOutputPath(host).lastIndexOf('/') + 1);
            final String savedMessage = host.getResources().getString(R.string.zh_em_xmfwj_yt) + " : " + host.getResources().getString(R.string.app_name) + "/\n" + fileName;
            ToastCompat.showToast(host, savedMessage, Toast.LENGTH_LONG);
            RingtoneShareActivity.getStatusText(host).setVisibility(View.VISIBLE);

            new RatingDialogHelper(false).showRateDialog(721.0f, 740.0, 'b', host);

            try {
                EventTracker.trackEvent(host, "save", "save", "done");
            } catch(Exception e) {
                e.printStackTrace();
            }

            markConvertFinished = true;
        } else {
            // Example: progress 42 shows the status label followed by " : 42%".
            RingtoneShareActivity.getStatusText(host).setText(RingtoneShareActivity.getStatusLabel(host) + " : " + progress + "%");
        }

        if (markConvertFinished) {
            try {
                // Nulling the receiver after unregistering keeps a later finished message from
                // unregistering it again, which would throw.
                if (RingtoneShareActivity.getConvertReceiver(host) != null) {
                    host.unregisterReceiver(RingtoneShareActivity.getConvertReceiver(host));
                    RingtoneShareActivity.setConvertReceiver(host, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (RingtoneShareActivity.isConvertRunningFor(host, 920.0, 'e')) {
                try {
                    host.stopService(new Intent(host.getApplicationContext(), ConvertService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.handleMessage(m);
    }
}
