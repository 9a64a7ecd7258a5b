package app.feedback;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClipEditActivity player;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public RadioCheckListener(ClipEditActivity editor, RadioButton first, RadioButton second) {
        this.player = editor;
        this.firstButton = first;
        this.secondButton = second;
    }

    /**
     * Checked and unchecked clear the saved flag under opposite useMp3 values. A saved result
     * survives only when its useMp3 fits the new state.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            if(ClipEditActivity.getIsSaved(this.player)
                    && ClipEditActivity.getExportInfo(this.player) != null
                    && ClipEditActivity.getExportInfo(this.player).muted) {
                ClipEditActivity.setIsSaved(this.player, false);
                ClipEditActivity.passThrough((String)null);
            }

            // Checking clears useMp3 and unchecking sets it, so the flag always tracks the
            // button.
            this.player.useMp3 = false;
            ClipEditActivity.passThrough((String)null);
            // Recolouring is posted to the editor's handler rather than applied inside this
            // callback.
            this.player.handler.post(new RadioColorUpdater(this));
        } else {
            this.player.useMp3 = true;
            ClipEditActivity.passThrough((String)null);
            if(ClipEditActivity.getIsSaved(this.player)
                    && ClipEditActivity.getExportInfo(this.player) != null
                    && !ClipEditActivity.getExportInfo(this.player).muted) {
                ClipEditActivity.setIsSaved(this.player, false);
                ClipEditActivity.passThrough((String)null);
            }

            this.player.handler.post(new RadioColorReset(this));
        }

        ClipEditActivity.passThrough((String)null);
    }
}
