/*
 * Builds a result Intent with isSaved true, sets result code 2007 on the host, then finishes it.
 */
package app.clip.gallery;

import android.content.Intent;

import app.music.clip.ClipDialog;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Confirm callback that finishes the host with a "saved" result.
public class ResultFinishAction implements ClipDialog.ConfirmCallback {
    public final RingtoneShareActivity host;
    public ResultFinishAction(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
        intent.putExtra("isSaved", true);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
        // setResult has to come before finish for the caller to receive the extra; SaveTimeoutTask
        // uses the same code 2007 with isSaved false, so the caller tells the outcomes apart only
        // by the extra.
        host.setResult(2007, intent);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
        host.finish();
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
    }
}
