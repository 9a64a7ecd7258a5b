/*
 * Gives firstButton and secondButton the reverse of HighlightRunnable's text colors and skips a
 * null button.
 */
package app.music.clip;

public class ResetHighlightRunnable implements Runnable {
    public final RadioCheckListener owner;

    public ResetHighlightRunnable(RadioCheckListener listener) {
        this.owner = listener;

    }

    @Override
    public void run() {
        if (owner.firstButton != null)
            owner.firstButton.setTextColor(0xff1f1f1f);
        if (owner.secondButton != null)
            owner.secondButton.setTextColor(0xffff27a6);
    }
}
