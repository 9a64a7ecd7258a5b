/*
 * Handles the picker's back button in two stages and uses the list view's visibility to tell which
 * stage is showing.
 */
package app.media.data;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.picker.PickerActivity;

/**
 * The back button: while a group's grid shows, it goes back to the group list; otherwise it
 * closes the picker.
 */
public class BackClickListener implements View.OnClickListener {
    public final PickerActivity owner;

    public BackClickListener(PickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A hidden list means the grid fragment is on top. This press then hides the fragment,
        // shows the list and restores the list title, so it does not finish the activity.
        if (owner.listView.getVisibility() != View.VISIBLE) {
            FragmentTransaction fragmentTransaction = owner.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(owner.gridFragment);
            fragmentTransaction.commit();
            owner.listView.setVisibility(View.VISIBLE);
            owner.titleText.setText(R.string.clip_list_title);
        } else {
            owner.finish();
        }
    }
}
