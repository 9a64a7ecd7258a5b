/*
 * Reacts to changes of the cut range on the CutRangeView. It marks the activity's clip as unsaved,
 * stores both range ends as whole percents and writes them as mm:ss labels. It then places the two
 * labels over the range so they do not overlap, and posts a seek to the start point on the
 * activity's handler.
 */
package app.music.clip;

import app.media.data.DisplayUtils;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;
import com.ixretor.music.musicclip.audioclip.CutRangeView;

public class ProgressListener implements CutRangeView.OnRangeChangeListener {
    public final AudioCutActivity player;

    public ProgressListener(AudioCutActivity player) {
        this.player = player;
    }

    @Override
    public void onRangeChanged(float startProgress, float endProgress) {
        AudioCutActivity.setSaved(player, false);
        // The cast truncates, so a progress of 0.257 is stored as 25, not 26.
        this.player.startPercent = (int) (startProgress * 100);
        this.player.endPercent = (int) (endProgress * 100);

        // The labels show mm:ss. For example, duration 95000 at 0.5 gives 47.5 s, which is shown
        // as "00:47".
        AudioCutActivity.getStartTimeText(player).setText(String.format("%02d:%02d", ((int) (player.duration * startProgress / 1000f / 60f)), (((int) (player.duration * startProgress / 1000f)) % 60)));
        AudioCutActivity.getEndTimeText(player).setText(String.format("%02d:%02d", ((int) (player.duration * endProgress / 1000f / 60f)), (((int) (player.duration * endProgress / 1000f)) % 60)));
        int wSize = AudioCutActivity.getRangeView(player).getWidth();
        // Views report zero width before layout, so the labels are moved only after the range view
        // and both labels have been measured.
        if (wSize > 0 && AudioCutActivity.getStartTimeText(player).getWidth() > 0 && AudioCutActivity.getEndTimeText(player).getWidth() > 0) {
            float mPStart = wSize * startProgress;
            // The start label sits at its progress point unless it would reach the end label's
            // left edge; then it ends 2 dp short of that edge. For example, with width 1000 and
            // start 0.6 the point is 600. A 100 px label against an end label at x 650 gives 700 ≥
            // 650, so the label moves to 650 - 100 - 2 dp.
            if (AudioCutActivity.getStartTimeText(player).getWidth() + mPStart >= AudioCutActivity.getEndTimeText(player).getX())
                mPStart = (AudioCutActivity.getEndTimeText(player).getX() - AudioCutActivity.getStartTimeText(player).getWidth()) - DisplayUtils.dpToPx(player, 2);
            AudioCutActivity.getStartTimeText(player).setX(mPStart);
            // The end label's right edge is aligned with its progress point. If that would overlap
            // the start label, it is pushed to begin 2 dp after it instead, so the start label
            // keeps its place.
            float mEStart = wSize * endProgress - AudioCutActivity.getEndTimeText(player).getWidth();
            if (AudioCutActivity.getStartTimeText(player).getX() + AudioCutActivity.getStartTimeText(player).getWidth() >= mEStart)
                mEStart = AudioCutActivity.getStartTimeText(player).getX() + AudioCutActivity.getStartTimeText(player).getWidth() + DisplayUtils.dpToPx(player, 2);
            AudioCutActivity.getEndTimeText(player).setX(mEStart);
        }
        // The seek is posted rather than run here, so it happens after this callback returns, on
        // the handler's thread, and always targets the start of the range.
        player.handler.post(new ProgressPostRunnable(this, startProgress));
    }
}
