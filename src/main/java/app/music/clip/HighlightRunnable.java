/*
 * Gives firstButton and secondButton opposite text colors and skips a null button.
 * ResetHighlightRunnable applies the same two colors the other way round.
 */
package app.music.clip;

public class HighlightRunnable implements Runnable {
    public final RadioCheckListener owner;

    public HighlightRunnable(RadioCheckListener listener) {
        this.owner = listener;

    }

    @Override
    public void run() {
        if (owner.firstButton != null)
            owner.firstButton.setTextColor(0xffff27a6);
        if (owner.secondButton != null)
            owner.secondButton.setTextColor(0xff1f1f1f);
    }
}
