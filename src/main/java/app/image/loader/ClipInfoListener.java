/*
 * Receives media player info events for a clip view and returns false for each one, taking no
 * other action.
 */
package app.image.loader;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipInfoListener implements MediaPlayer.OnInfoListener {

	public ClipInfoListener(VideoClipView clip) {
	}

	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		return false;
	}
}
