/*
 * Runnable that scrolls the given photo scroll view to its end through scrollToEnd when run.
 */
package app.image.loader;

import com.ixretor.music.musicclip.PhotoSelectScrollView;

public class ClipStartTask implements Runnable {

	public ClipStartTask(PhotoSelectScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void run() {
		this.scrollView.scrollToEnd("m_Last2", 667.0F, 691.0F);
	}

	public final PhotoSelectScrollView scrollView;
}
