/*
 * Receives the media player's completion callback for a clip view, but neither stores the clip nor
 * acts.
 */
package app.image.loader;

import android.media.MediaPlayer;

import com.ixretor.music.musicclip.VideoClipView;

public class ClipCompletionListener implements MediaPlayer.OnCompletionListener {

	public ClipCompletionListener(VideoClipView clip) {
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
	}
}
