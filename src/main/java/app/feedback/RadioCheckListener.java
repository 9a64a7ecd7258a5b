package app.feedback;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixretor.music.musicclip.clip.ClipEditor;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClipEditor player;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public RadioCheckListener(ClipEditor editor, RadioButton first, RadioButton second) {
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
            if(ClipEditor.getIsSaved(this.player)
                    && ClipEditor.getExportInfo(this.player) != null
                    && ClipEditor.getExportInfo(this.player).useMp3) {
                ClipEditor.setIsSaved(this.player, false);
                ClipEditor.passThrough((String)null);
            }

            // Checking clears exporting and unchecking sets it, so the flag always tracks the
            // button.
            this.player.exporting = false;
            ClipEditor.passThrough((String)null);
            // Recolouring is posted to the editor's handler rather than applied inside this
            // callback.
            this.player.handler.post(new RadioColorUpdater(this));
        } else {
            this.player.exporting = true;
            ClipEditor.passThrough((String)null);
            if(ClipEditor.getIsSaved(this.player)
                    && ClipEditor.getExportInfo(this.player) != null
                    && !ClipEditor.getExportInfo(this.player).useMp3) {
                ClipEditor.setIsSaved(this.player, false);
                ClipEditor.passThrough((String)null);
            }

            this.player.handler.post(new RadioColorReset(this));
        }

        ClipEditor.passThrough((String)null);
    }
}
