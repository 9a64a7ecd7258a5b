/*
 * Updates a clip view's progress while the clip plays, and notifies the controls with true once
 * playback has stopped.
 */
package app.image.loader;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipPositionUpdater implements Runnable {

	public ClipPositionUpdater(VideoClipView clip) {
		this.clip = clip;
	}

	public void run() {
		try {
			if (clip.isPlaying()) {
				int position = clip.getCurrentPosition();
				// The bar shows progress from the clip's start offset: position 5000 with startPos
				// 2000 shows 3000.
				VideoClipView.getProgressBar(clip).setProgress(position - clip.startPos);
				VideoClipView.postPlayTask(clip, 1538.0, 'd');
			} else if (VideoClipView.getControls(clip) != null) {
				VideoClipView.getControls(clip).onPlaybackChanged(true);
			}
			return;
		} catch (Exception e) {
			// On an exception, the clip's progress task is posted to the handler 10 ms later, not
			// this updater.
			VideoClipView.getHandler(clip).postDelayed(VideoClipView.getProgressTask(clip), 10);
			e.printStackTrace();
		}
	}

	public final VideoClipView clip;
}
