/*
 * Lets ClipListAdapter report item selections to a ClipSelectActivity, which the constructor
 * stores in a final field.
 */
package app.feedback;

import app.clip.gallery.ClipListAdapter;

import com.ixretor.music.musicclip.clip.ClipSelectActivity;

public class ActivityCallbackBinder
        implements ClipListAdapter.ItemSelectionListener {

    public final ClipSelectActivity activity;

public ActivityCallbackBinder(ClipSelectActivity activity) {
        this.activity = activity;
}

}
