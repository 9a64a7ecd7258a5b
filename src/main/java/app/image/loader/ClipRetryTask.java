/*
 * Seeks the progress task's clip back to the start time it reads and prints any exception;
 * ClipProgressTask posts it 200 ms after its reset.
 */
package app.image.loader;

public class ClipRetryTask implements Runnable {

	public ClipRetryTask(ClipProgressTask clipProgressTask) {
		this.parent = clipProgressTask;
	}

	public void run() {
		try {
			parent.clip.seekTo(parent.clip.readStartTime(true, 696, 655f));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final ClipProgressTask parent;
}
