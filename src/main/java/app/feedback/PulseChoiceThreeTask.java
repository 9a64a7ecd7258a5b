/*
 * Runnable that pulses the RateDialog's third choice view through pulseView, using fixed
 * arguments.
 */
package app.feedback;

public class PulseChoiceThreeTask implements Runnable {
    public final RateDialog owner;
    public PulseChoiceThreeTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.pulseView(owner, 560d, "m_mSc1", 564, RateDialog.getChoiceThreeView(owner), 248L);
    }
}
