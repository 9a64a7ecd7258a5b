/*
 * Runnable that pulses the RateDialog's fourth choice view through pulseView, using fixed
 * arguments.
 */
package app.feedback;

public class PulseChoiceFourTask implements Runnable {
    public final RateDialog owner;
    public PulseChoiceFourTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.pulseView(owner, 560d, "m_mSc1", 564, RateDialog.getChoiceFourView(owner), 248L);
    }
}
