/*
 * With media set and no save running, the play-or-open choice is deferred to DelayedSaveTask on
 * mainHandler. A click while saving, or with no media param, opens the saved video at once only if
 * the media came from a uri; otherwise it does nothing.
 */
package app.clip.gallery;

import android.view.View;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Play button: posts the play task when media is set and no save is running.
public class SaveStartClick implements View.OnClickListener {
    public final RingtoneShareActivity host;
    public SaveStartClick(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onClick(View v) {
        if (RingtoneShareActivity.getMediaParam(host) != null && !RingtoneShareActivity.isSavingOf(host)) {
            host.mainHandler.post(new DelayedSaveTask(this));
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        } else if (RingtoneShareActivity.isFromUriOf(host)) {
            RingtoneShareActivity.openSavedVideo(host, true);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
