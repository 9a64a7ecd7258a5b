package app.clip.gallery;

import android.view.View;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

/**
 * Click handler that only forwards to confirmBackFor on the host, passing true.
 */
public class StartSaveClick implements View.OnClickListener {
    public final RingtoneShareActivity host;
    public StartSaveClick(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onClick(View v) {
        RingtoneShareActivity.confirmBackFor(host, true);
        RingtoneShareActivity.x += 1.0F;
        RingtoneShareActivity.y += 1.0F;
        RingtoneShareActivity.x += 1.0F;
    }
}
