/*
 * Derives the thumb width from the view's aspect ratio and height, then places the left and right
 * thumbs along the track (view width minus two thumbs) at minRange and maxRange. It redraws the
 * view and reports the resulting fractions to the listener.
 */
package app.music.clip;

import com.ixretor.music.musicclip.audioclip.CutRangeView;

// Lays out the range thumbs once the view has a width, retrying until then.
public class SliderLayoutTask implements Runnable {
    public final CutRangeView view;
    public SliderLayoutTask(CutRangeView view) {
        this.view = view;
    }
    public void run() {
        if(this.view.getWidth() > 0) {
            CutRangeView.setThumbWidth(this.view, (int)(CutRangeView.getAspectRatio(this.view) * this.view.getHeight()));
            // e.g. width 500 and thumb 50 give a 400 px track; minRange 0.25 puts left at 100, and
            // maxRange 0.75 puts right at 300 + 50 = 350.
            CutRangeView.setLeftPos(this.view, (int)((this.view.getWidth() - CutRangeView.getThumbWidth(this.view) * 2) * this.view.minRange));
            CutRangeView.setRightPos(this.view, (int)((this.view.getWidth() - CutRangeView.getThumbWidth(this.view) * 2) * this.view.maxRange + CutRangeView.getThumbWidth(this.view)));
            this.view.invalidate();
            int trackWidth = this.view.getWidth() - CutRangeView.getThumbWidth(this.view) * 2;
            if(CutRangeView.getListener(this.view) != null) {
                // Dividing by the track width recovers the fractions: 100/400 = 0.25 and (350 −
                // 50)/400 = 0.75.
                CutRangeView.getListener(this.view).onRangeChanged((float)CutRangeView.getLeftPos(this.view) / (float)trackWidth, (float)(CutRangeView.getRightPos(this.view) - CutRangeView.getThumbWidth(this.view)) / (float)trackWidth);
                return;
            }
        } else {
            this.view.postDelayed(CutRangeView.getUpdateTask(this.view), 50L);
        }
    }
}
