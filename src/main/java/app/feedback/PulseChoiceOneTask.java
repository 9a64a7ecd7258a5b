/*
 * Runnable that pulses the RateDialog's first choice view through pulseView, using fixed
 * arguments.
 */
package app.feedback;

public class PulseChoiceOneTask implements Runnable {
    public final RateDialog owner;
    public PulseChoiceOneTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        RateDialog.pulseView(owner, 560d, "m_mSc1", 564, RateDialog.getChoiceOneView(owner), 248L);
    }
}
