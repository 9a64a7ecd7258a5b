/*
 * Ignores every checked-state change, and its constructor stores nothing.
 */
package app.music.clip;

import android.widget.CompoundButton;

import com.ixretor.music.musicclip.audioclip.ThumbnailItemView;

public class NoopCheckListener implements CompoundButton.OnCheckedChangeListener {
    public NoopCheckListener(ThumbnailItemView activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }
}
