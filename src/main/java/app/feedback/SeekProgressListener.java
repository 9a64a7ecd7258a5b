package app.feedback;

import com.ixretor.music.musicclip.audioclip.CutRangeView;
import com.ixretor.music.musicclip.clip.ClipEditActivity;

import app.media.data.DisplayUtils;

public class SeekProgressListener implements CutRangeView.OnRangeChangeListener {
    public final ClipEditActivity player;
    public SeekProgressListener(ClipEditActivity editor) {
        this.player = editor;
    }
    /**
     * leftMS and rightMS are multiplied by the duration, so they act as fractions, e.g. 0.25 of
     * 200000 ms gives 50000.
     */
    public void onRangeChanged(float leftMS, float rightMS) {
        // Any range change marks the clip unsaved, even when there is no player.
        ClipEditActivity.setIsSaved(this.player, false);
        if(ClipEditActivity.getPlayer(this.player) != null) {
            int duration = ClipEditActivity.getPlayer(this.player).getDurationMs(913.0F, "m_getDuri0");
            ClipEditActivity.getPlayer(this.player).seekAndRestart(1106.0D, 1087.0F, (int)((float)duration * leftMS), (int)((float)duration * leftMS), (int)((float)duration * rightMS));
            int sliderWidth = ClipEditActivity.getRangeSlider(this.player).getWidth();
            // Widths are 0 before layout, so labels move only once the slider and both labels are
            // measured.
            if(sliderWidth > 0 && ClipEditActivity.getStartTimeText(this.player).getWidth() > 0 && ClipEditActivity.getEndTimeText(this.player).getWidth() > 0) {
                // Same fractions scaled to pixels, e.g. 0.5 on a 600 px slider gives x 300.
                float leftX = leftMS * (float)sliderWidth;
                float rightX = (float)sliderWidth * rightMS;
                float startX = leftX;
                // Keep the start label left of the end label.
                if(leftX + (float)ClipEditActivity.getStartTimeText(this.player).getWidth() >= ClipEditActivity.getEndTimeText(this.player).getX()) {
                    // Pins the start label 2 dp before the end label.
                    startX = ClipEditActivity.getEndTimeText(this.player).getX() - (float)ClipEditActivity.getStartTimeText(this.player).getWidth() - DisplayUtils.dpToPx(this.player, 2.0F);
                }

                ClipEditActivity.getStartTimeText(this.player).setX(startX);
                float startRight = ClipEditActivity.getStartTimeText(this.player).getX() + (float)ClipEditActivity.getStartTimeText(this.player).getWidth();
                float endWidth = (float)ClipEditActivity.getEndTimeText(this.player).getWidth();
                // Keep the end label right of the start label.
                if(startRight >= rightX - endWidth) {
                    rightX = ClipEditActivity.getStartTimeText(this.player).getX() + (float)ClipEditActivity.getStartTimeText(this.player).getWidth() + DisplayUtils.dpToPx(this.player, 2.0F);
                } else {
                    // Right-aligns the end label on the right thumb position.
                    rightX -= (float)ClipEditActivity.getEndTimeText(this.player).getWidth();
                }

                ClipEditActivity.getEndTimeText(this.player).setX(rightX);
                if(ClipEditActivity.getStartTimeText(this.player) != null) {
                    // Milliseconds shown as mm:ss, e.g. 125000 ms gives 02:05, while 100 minutes
                    // or more widen the text.
                    ClipEditActivity.getStartTimeText(this.player).setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(ClipEditActivity.getPlayer(this.player).getStartPos(403.0F, 582, true, 546, 572.0D) / 1000 / 60), Integer.valueOf(ClipEditActivity.getPlayer(this.player).getStartPos(403.0F, 582, true, 546, 572.0D) / 1000 % 60)}));
                }

                if(ClipEditActivity.getEndTimeText(this.player) != null) {
                    ClipEditActivity.getEndTimeText(this.player).setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(ClipEditActivity.getPlayer(this.player).getEndPos('g', "m_getmC0") / 1000 / 60), Integer.valueOf(ClipEditActivity.getPlayer(this.player).getEndPos('g', "m_getmC0") / 1000 % 60)}));
                }
            }
        }
    }
}
