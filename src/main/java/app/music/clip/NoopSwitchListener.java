/*
 * Ignores every checked-state change, and its constructor stores nothing.
 */
package app.music.clip;

import android.widget.CompoundButton;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class NoopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public NoopSwitchListener(AudioCutActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }
}
