/*
 * Runnable that slides the RateDialog indicator with a fixed amount, then adds one to
 * RateDialog.ticks.
 */
package app.feedback;

public class UpdateTask implements Runnable {
    public final RateDialog owner;
    public UpdateTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.slideIndicator(owner, 1771f);
        RateDialog.ticks += 1f;
    }
}
