/*
 * Handles media player errors for a clip view by returning false, so the player treats each error
 * as unhandled.
 */
package app.image.loader;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipErrorListener implements MediaPlayer.OnErrorListener {

	public ClipErrorListener(VideoClipView clip) {
	}

	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		return false;
	}
}
