/*
 * Check-change listener that ignores its editor argument and does nothing when a button's checked
 * state changes.
 */
package app.feedback;

import android.widget.CompoundButton;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class NoOpCheckListener implements CompoundButton.OnCheckedChangeListener {
    public NoOpCheckListener(ClipEditActivity editor) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
