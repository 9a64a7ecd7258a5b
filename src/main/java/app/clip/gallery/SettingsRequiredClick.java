package app.clip.gallery;

import android.view.View;
import android.widget.Toast;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Shows a hint toast whose text depends on the media type.
public class SettingsRequiredClick implements View.OnClickListener {
    public final RingtoneShareActivity host;
    public SettingsRequiredClick(RingtoneShareActivity host) { this.host = host; }
    @Override
    public void onClick(View v) {
        // The fzint hint applies only when the media did not come from a uri and mediaType is not 0, 3
        // or 4. Every other case gets the anijt hint.
        if (!RingtoneShareActivity.isFromUriOf(host) && RingtoneShareActivity.getMediaParam(host).mediaType != 0 && RingtoneShareActivity.getMediaParam(host).mediaType != 3 && RingtoneShareActivity.getMediaParam(host).mediaType != 4) {
            ToastCompat.showToast(host, host.getResources().getString(R.string.zh_em_fzint_nx_xfansl), Toast.LENGTH_LONG);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        } else {
            ToastCompat.showToast(host, host.getResources().getString(R.string.zh_em_anijt_nx_xfansl), Toast.LENGTH_LONG);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
