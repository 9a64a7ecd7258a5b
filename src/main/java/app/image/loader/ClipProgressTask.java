/*
 * Resets a clip view when run: it shows the play button unselected, cancels the clip's pending
 * tasks, marks a seek as pending, pauses, fills the progress bar with the clip's length, and
 * notifies the controls with true. It then posts a ClipRetryTask 200 ms later that seeks back to
 * the start time. Each view reference is null-checked before use, and exceptions are printed.
 */
package app.image.loader;

import android.view.View;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipProgressTask implements Runnable {

	public ClipProgressTask(VideoClipView clip) {
		this.clip = clip;
	}

	public void run() {
		try {
			if (VideoClipView.getPlayButton(this.clip) != null) {
				VideoClipView.getPlayButton(this.clip).setSelected(false);
				VideoClipView.getPlayButton(this.clip).setVisibility(View.VISIBLE);
			}
			VideoClipView.cancelTasksFor(this.clip, 1483.0F, 1520.0);
			VideoClipView.setSeekPending(this.clip, true);
			this.clip.pauseIfPlaying(2095.0F);
			if (VideoClipView.getProgressBar(this.clip) != null) {
				int end = this.clip.readEndTime(752.0, 751.0F);
				int start = this.clip.readStartTime(true, 696, 655f);
				// Example: end 9000 and start 3000 give 6000, which is the whole selected span.
				int duration = end - start;
				VideoClipView.getProgressBar(this.clip).setProgress(duration);
			}
			if (VideoClipView.getControls(this.clip) != null) {
				VideoClipView.getControls(this.clip).onPlaybackChanged(true);
			}
			if (VideoClipView.getHandler(this.clip) != null) {
				// The retry reads the start time again through this task's clip field.
				VideoClipView.getHandler(this.clip).postDelayed(new ClipRetryTask(this), 200);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final VideoClipView clip;
}
