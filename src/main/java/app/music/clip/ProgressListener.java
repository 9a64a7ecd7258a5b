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
        // Any range change marks the clip as unsaved.
        AudioCutActivity.setSaved(player, false);
        this.player.startPercent = (int) (startProgress * 100);
        this.player.endPercent = (int) (endProgress * 100);

        // The labels show mm:ss. For example, duration 95000 at 0.5 gives 47.5 s, which is shown
        // as "00:47".
        AudioCutActivity.getPositionText(player).setText(String.format("%02d:%02d", ((int) (player.duration * startProgress / 1000f / 60f)), (((int) (player.duration * startProgress / 1000f)) % 60)));
        AudioCutActivity.getDurationText(player).setText(String.format("%02d:%02d", ((int) (player.duration * endProgress / 1000f / 60f)), (((int) (player.duration * endProgress / 1000f)) % 60)));
        int wSize = AudioCutActivity.getWaveformView(player).getWidth();
        // Label positions are only adjusted once the waveform and both labels have a nonzero
        // laid-out width.
        if (wSize > 0 && AudioCutActivity.getPositionText(player).getWidth() > 0 && AudioCutActivity.getDurationText(player).getWidth() > 0) {
            float mPStart = wSize * startProgress;
            // The start label is pulled left to keep a 2 dp gap before the end label.
            if (AudioCutActivity.getPositionText(player).getWidth() + mPStart >= AudioCutActivity.getDurationText(player).getX())
                mPStart = (AudioCutActivity.getDurationText(player).getX() - AudioCutActivity.getPositionText(player).getWidth()) - DisplayUtils.dpToPx(player, 2);
            AudioCutActivity.getPositionText(player).setX(mPStart);
            float mEStart = wSize * endProgress - AudioCutActivity.getDurationText(player).getWidth();
            // The end label is pushed right of the start label, so the two never overlap.
            if (AudioCutActivity.getPositionText(player).getX() + AudioCutActivity.getPositionText(player).getWidth() >= mEStart)
                mEStart = AudioCutActivity.getPositionText(player).getX() + AudioCutActivity.getPositionText(player).getWidth() + DisplayUtils.dpToPx(player, 2);
            AudioCutActivity.getDurationText(player).setX(mEStart);
        }
        // The seek is posted to the handler, so it runs after this callback returns.
        player.handler.post(new ProgressPostRunnable(this, startProgress));
    }
}
