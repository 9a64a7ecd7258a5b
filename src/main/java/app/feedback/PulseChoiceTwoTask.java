/*
 * Runnable that pulses the RateDialog's second choice view through pulseView, using fixed
 * arguments.
 */
package app.feedback;

public class PulseChoiceTwoTask implements Runnable {
    public final RateDialog owner;
    public PulseChoiceTwoTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.pulseView(owner, 560d, "m_mSc1", 564, RateDialog.getChoiceTwoView(owner), 248L);
    }
}
