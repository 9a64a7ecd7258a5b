/*
 * Runnable that pulses the RateDialog's fifth choice view through pulseView, using fixed
 * arguments.
 */
package app.feedback;

public class PulseChoiceFiveTask implements Runnable {
    public final RateDialog owner;
    public PulseChoiceFiveTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.pulseView(owner, 560d, "m_mSc1", 564, RateDialog.getChoiceFiveView(owner), 248L);
    }
}
