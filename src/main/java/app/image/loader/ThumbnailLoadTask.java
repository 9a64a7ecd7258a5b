/*
 * Runs on a worker thread to load a clip's thumbnail through loadThumbnail, passing the context
 * and 120. It then posts a ThumbnailApplyTask with the result to the owner's handler, so the view
 * work happens on that handler's thread. If loading or posting throws, onLoadFailed is called
 * directly instead.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.feedback.VideoClip;

public class ThumbnailLoadTask implements Runnable {

	public ThumbnailLoadTask(ThreadPoolManager owner, boolean preferCache, VideoClip source, Context context, ThreadPoolManager.LoadCallback callback) {
		this.owner = owner;
		this.preferCache = preferCache;
		this.source = source;
		this.context = context;
		this.callback = callback;
	}

	public void run() {
		try {
			ThreadPoolManager.tick += 1.0F;
			Bitmap bitmap;
			if (!this.preferCache) {
				bitmap = this.source.loadThumbnail("m_mbnail1",   877f,  this.context,  120);
				ThreadPoolManager.tick += 1.0F;
			} else {
				bitmap = this.source.loadThumbnail("m_mbnail1",   877f,  this.context,  120);
				ThreadPoolManager.tick += 1.0F;
			}
			ThreadPoolManager.tick += 1.0F;

			// A null bitmap is still posted; ThumbnailApplyTask turns it into onLoadFailed.
			ThreadPoolManager.getHandler(this.owner).post(new ThumbnailApplyTask(this, bitmap));
			ThreadPoolManager.tick += 1.0F;
			return;
		} catch (Exception e) {
			((LoadResultListener) this.callback).onLoadFailed(this.source);
			ThreadPoolManager.tick += 1.0F;
		}
	}

	public final boolean preferCache;
	public final VideoClip source;
	public final Context context;
	public final ThreadPoolManager.LoadCallback callback;
	public final ThreadPoolManager owner;
}
