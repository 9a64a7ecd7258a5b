/*
 * Handles a cut-range change: it clears the editor's saved flag and moves the player's range to
 * the new fractions of the track. It then places the start and end time labels over the slider so
 * they cannot overlap, and fills them with mm:ss text read back from the player.
 */
package app.feedback;

import com.ixretor.music.musicclip.audioclip.CutRangeView;
import com.ixretor.music.musicclip.clip.ClipEditActivity;

import app.media.data.DisplayUtils;

public class SeekProgressListener implements CutRangeView.OnRangeChangeListener {
    public final ClipEditActivity editor;
    public SeekProgressListener(ClipEditActivity editor) {
        this.editor = editor;
    }
    /**
     * startFraction and endFraction are multiplied by the duration, so they act as fractions, e.g. 0.25 of
     * 200000 ms gives 50000.
     */
    public void onRangeChanged(float startFraction, float endFraction) {
        ClipEditActivity.setIsSaved(this.editor, false);
        // With no player, only the saved flag changes.
        if(ClipEditActivity.getPlayer(this.editor) != null) {
            int duration = ClipEditActivity.getPlayer(this.editor).getDurationMs(913.0F, "m_getDuri0");
            // startFraction sets both the seek target and the range start; e.g. fractions 0.1 and
            // 0.6 of 180000 ms pass 18000, 18000 and 108000.
            ClipEditActivity.getPlayer(this.editor).seekAndSetRange(1106.0D, 1087.0F, (int)(duration * startFraction), (int)(duration * startFraction), (int)(duration * endFraction));
            int sliderWidth = ClipEditActivity.getRangeSlider(this.editor).getWidth();
            // Zero widths mean the views are not laid out yet, so the labels are left alone.
            if(sliderWidth > 0 && ClipEditActivity.getStartTimeText(this.editor).getWidth() > 0 && ClipEditActivity.getEndTimeText(this.editor).getWidth() > 0) {
                float leftX = startFraction * sliderWidth;
                float rightX = sliderWidth * endFraction;
                float startX = leftX;
                // Keep the start label left of the end label.
                if(leftX + ClipEditActivity.getStartTimeText(this.editor).getWidth() >= ClipEditActivity.getEndTimeText(this.editor).getX()) {
                    // Its right edge then sits 2 dp left of the end label's current x.
                    startX = ClipEditActivity.getEndTimeText(this.editor).getX() - ClipEditActivity.getStartTimeText(this.editor).getWidth() - DisplayUtils.dpToPx(this.editor, 2.0F);
                }

                ClipEditActivity.getStartTimeText(this.editor).setX(startX);
                float startRight = ClipEditActivity.getStartTimeText(this.editor).getX() + ClipEditActivity.getStartTimeText(this.editor).getWidth();
                float endWidth = ClipEditActivity.getEndTimeText(this.editor).getWidth();
                // Keep the end label right of the start label.
                if(startRight >= rightX - endWidth) {
                    // e.g. a start label spanning 0 to 80 px, a rightX of 150 and an end width of
                    // 90 give 80 ≥ 60, so the end label moves to 80 plus 2 dp.
                    rightX = ClipEditActivity.getStartTimeText(this.editor).getX() + ClipEditActivity.getStartTimeText(this.editor).getWidth() + DisplayUtils.dpToPx(this.editor, 2.0F);
                } else {
                    // Otherwise its right edge lines up with the range end.
                    rightX -= ClipEditActivity.getEndTimeText(this.editor).getWidth();
                }

                ClipEditActivity.getEndTimeText(this.editor).setX(rightX);
                if(ClipEditActivity.getStartTimeText(this.editor) != null) {
                    // Positions are in milliseconds, e.g. 125000 ms shows as 02:05.
                    ClipEditActivity.getStartTimeText(this.editor).setText(String.format("%02d:%02d", ClipEditActivity.getPlayer(this.editor).getStartPos(403.0F, 582, true, 546, 572.0D) / 1000 / 60, ClipEditActivity.getPlayer(this.editor).getStartPos(403.0F, 582, true, 546, 572.0D) / 1000 % 60));
                }

                if(ClipEditActivity.getEndTimeText(this.editor) != null) {
                    ClipEditActivity.getEndTimeText(this.editor).setText(String.format("%02d:%02d", ClipEditActivity.getPlayer(this.editor).getEndPos('g', "m_getmC0") / 1000 / 60, ClipEditActivity.getPlayer(this.editor).getEndPos('g', "m_getmC0") / 1000 % 60));
                }
            }
        }
    }
}
