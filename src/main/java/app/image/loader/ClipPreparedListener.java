/*
 * Once the media player is prepared, starts the clip's playback, tells its controls with false,
 * and bumps the shared static stepCount twice.
 */
package app.image.loader;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipPreparedListener implements MediaPlayer.OnPreparedListener {

	public ClipPreparedListener(VideoClipView clip) {
		this.clip = clip;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		clip.startPlayback('s', 758D);
		VideoClipView.stepCount += 1.0;
		// Unlike the other callers, this one does not check for null, so controls must be set
		// before preparation completes.
		VideoClipView.getControls(clip).onPlaybackChanged(false);
		VideoClipView.stepCount += 1.0;
		return;
	}

	public final VideoClipView clip;
}
