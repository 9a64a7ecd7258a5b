/*
 * Runnable that gives all five RateDialog choice views the same background drawable, so they share
 * one look after it runs.
 */
package app.feedback;

import com.ixretor.music.musicclip.R;

public class ResetBackgroundTask implements Runnable {
    public final RateDialog owner;
    public ResetBackgroundTask(final RateDialog dialog) {
        owner = dialog;
    }
    public void run() {
        // The views are reset from one to five, each to the identical resource. Running the task
        // again leaves them exactly as they are.
        RateDialog.getChoiceOneView(owner).setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
        RateDialog.getChoiceTwoView(owner).setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
        RateDialog.getChoiceThreeView(owner).setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
        RateDialog.getChoiceFourView(owner).setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
        RateDialog.getChoiceFiveView(owner).setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
    }
}
