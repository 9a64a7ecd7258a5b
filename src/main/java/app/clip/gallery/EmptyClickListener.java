/*
 * Holds the loading activity it was made for, and its onClick leaves every field and view
 * unchanged.
 */
package app.clip.gallery;

import android.view.View;

import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;

/**
 * Does nothing on a click. Set on the loading overlay, it makes the overlay take the taps meant
 * for the views beneath it.
 */
public class EmptyClickListener implements View.OnClickListener {
    public final BaseLoadingActivity activity;

    /**
     * The activity is only stored, and no click changes it.
     */
    public EmptyClickListener(BaseLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
