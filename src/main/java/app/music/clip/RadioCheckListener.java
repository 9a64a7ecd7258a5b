/*
 * Switches the export format when the radio button changes. Checking it sets mp3Format false and
 * unchecking it sets mp3Format true.
 */
package app.music.clip;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioCutActivity host;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public RadioCheckListener(AudioCutActivity activity, RadioButton wavRadio, RadioButton mp3Radio) {
        this.host = activity;

        this.firstButton = wavRadio;

        this.secondButton = mp3Radio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A saved clip whose mp3 flag differs from the newly chosen format is marked unsaved. For
        // example, a clip saved with mp3 true, followed by a check, clears the saved flag.
        if (isChecked) {
            if (AudioCutActivity.isSaved(host) && AudioCutActivity.getClipInfo(host) != null && AudioCutActivity.getClipInfo(host).mp3) {
                AudioCutActivity.setSaved(host, false);
            }

            host.mp3Format = false;

            // The text-color change is posted to the activity's handler rather than made inside
            // this callback.
            host.handler.post(new HighlightRunnable(this));
        } else {
            host.mp3Format = true;
            if (AudioCutActivity.isSaved(host) && AudioCutActivity.getClipInfo(host) != null && !AudioCutActivity.getClipInfo(host).mp3) {
                AudioCutActivity.setSaved(host, false);
            }

            host.handler.post(new ResetHighlightRunnable(this));
        }
    }
}
