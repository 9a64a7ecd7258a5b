package app.music.clip;

import app.media.data.DisplayUtils;

import com.ixretor.music.musicclip.audio.clip.AudioClipActivity;
import com.ixretor.music.musicclip.audioclip.CutRangeView;

public class ProgressListener implements CutRangeView.OnRangeChangeListener {
    public final AudioClipActivity player;

    public ProgressListener(AudioClipActivity player) {
        this.player = player;
    }

    @Override
    public void onRangeChanged(float startProgress, float endProgress) {
        // Any range change marks the clip as unsaved.
        AudioClipActivity.setSaved(player, false);
        this.player.clipStartPercent = (int) (startProgress * 100);
        this.player.clipEndPercent = (int) (endProgress * 100);

        // The labels show mm:ss. For example, durationMs 95000 at 0.5 gives 47.5 s, which is shown
        // as "00:47".
        AudioClipActivity.getPositionText(player).setText(String.format("%02d:%02d", ((int) (player.durationMs * startProgress / 1000f / 60f)), (((int) (player.durationMs * startProgress / 1000f)) % 60)));
        AudioClipActivity.getDurationText(player).setText(String.format("%02d:%02d", ((int) (player.durationMs * endProgress / 1000f / 60f)), (((int) (player.durationMs * endProgress / 1000f)) % 60)));
        int wSize = AudioClipActivity.getWaveformView(player).getWidth();
        // Label positions are only adjusted once the waveform and both labels have a nonzero
        // laid-out width.
        if (wSize > 0 && AudioClipActivity.getPositionText(player).getWidth() > 0 && AudioClipActivity.getDurationText(player).getWidth() > 0) {
            float mPStart = wSize * startProgress;
            // The start label is pulled left to keep a 2 dp gap before the end label.
            if (AudioClipActivity.getPositionText(player).getWidth() + mPStart >= AudioClipActivity.getDurationText(player).getX())
                mPStart = (AudioClipActivity.getDurationText(player).getX() - AudioClipActivity.getPositionText(player).getWidth()) - DisplayUtils.dpToPx(player, 2);
            AudioClipActivity.getPositionText(player).setX(mPStart);
            float mEStart = wSize * endProgress - AudioClipActivity.getDurationText(player).getWidth();
            // The end label is pushed right of the start label, so the two never overlap.
            if (AudioClipActivity.getPositionText(player).getX() + AudioClipActivity.getPositionText(player).getWidth() >= mEStart)
                mEStart = AudioClipActivity.getPositionText(player).getX() + AudioClipActivity.getPositionText(player).getWidth() + DisplayUtils.dpToPx(player, 2);
            AudioClipActivity.getDurationText(player).setX(mEStart);
        }
        // The seek is posted to the handler, so it runs after this callback returns.
        player.handler.post(new ProgressPostRunnable(this, startProgress));
    }
}
