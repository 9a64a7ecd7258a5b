/*
 * Posted by RadioCheckListener when its button is unchecked. Each button gets the color that
 * RadioColorUpdater gives the other one, and a null button is skipped.
 */
package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

// Dims the first button and highlights the second.
public class RadioColorReset implements Runnable {
    public final RadioCheckListener parent;
    public RadioColorReset(RadioCheckListener listener) {
        this.parent = listener;
    }
    public void run() {
        if(this.parent.firstButton != null) {
            this.parent.firstButton.setTextColor(0xff1f1f1f);
            ClipEditActivity.passThrough(null);
        }
        if(this.parent.secondButton != null) {
            this.parent.secondButton.setTextColor(0xffff27a6);
            ClipEditActivity.passThrough(null);
        }
    }
}
