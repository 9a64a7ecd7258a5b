/*
 * Forwards a start-button tap to the picker view, which passes the current selection on. The class
 * holds only the owning activity.
 */
package app.media.data;

import android.view.View;

import com.ixretor.music.musicclip.picker.PickerActivity;

/**
 * The start button: hands the chosen clips on to the picker's listener.
 */
public class WidgetClickListener implements View.OnClickListener {
    public final PickerActivity owner;

    public WidgetClickListener(PickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.pickerView.dispatchSelection(true, 0);
    }
}
