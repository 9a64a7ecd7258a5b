/*
 * Keeps the editor's useMp3 flag and both radio buttons' colors in step with one button. It also
 * clears the editor's saved state when the new choice no longer matches the format of the last
 * export.
 */
package app.feedback;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClipEditActivity editor;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public RadioCheckListener(ClipEditActivity editor, RadioButton first, RadioButton second) {
        this.editor = editor;
        this.firstButton = first;
        this.secondButton = second;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means the non-MP3 choice, so a saved MP3 export is now stale and isSaved is
        // cleared.
        if(isChecked) {
            if(ClipEditActivity.getIsSaved(this.editor)
                    && ClipEditActivity.getExportInfo(this.editor) != null
                    && ClipEditActivity.getExportInfo(this.editor).mp3) {
                ClipEditActivity.setIsSaved(this.editor, false);
                ClipEditActivity.passThrough(null);
            }

            // Checking clears useMp3 and unchecking sets it, so the flag always tracks the
            // button.
            this.editor.useMp3 = false;
            ClipEditActivity.passThrough(null);
            // The color change is posted to the editor's handler rather than made inline.
            this.editor.handler.post(new RadioColorUpdater(this));
        } else {
            this.editor.useMp3 = true;
            ClipEditActivity.passThrough(null);
            // Unchecked means MP3, so a saved non-MP3 export is the stale one here.
            if(ClipEditActivity.getIsSaved(this.editor)
                    && ClipEditActivity.getExportInfo(this.editor) != null
                    && !ClipEditActivity.getExportInfo(this.editor).mp3) {
                ClipEditActivity.setIsSaved(this.editor, false);
                ClipEditActivity.passThrough(null);
            }

            // Same posting, with the opposite color swap.
            this.editor.handler.post(new RadioColorReset(this));
        }

        ClipEditActivity.passThrough(null);
    }
}
