/*
 * Posted by RadioCheckListener when its button is checked. The first button gets the color
 * RadioColorReset puts on the second, and the second gets the other; a null button is skipped.
 */
package app.feedback;

import com.ixretor.music.musicclip.clip.ClipEditActivity;

// Highlights the first button and dims the second.
public class RadioColorUpdater implements Runnable {
    public final RadioCheckListener parent;
    public RadioColorUpdater(RadioCheckListener listener) {
        this.parent = listener;
    }
    public void run() {
        if(this.parent.firstButton != null) {
            this.parent.firstButton.setTextColor(0xffff27a6);
            ClipEditActivity.passThrough(null);
        }
        if(this.parent.secondButton != null) {
            this.parent.secondButton.setTextColor(0xff1f1f1f);
            ClipEditActivity.passThrough(null);
        }
    }
}
