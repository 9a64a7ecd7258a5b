/*
 * Runs on the handler thread after a thumbnail load to deliver its bitmap. With a bitmap, it
 * unwraps the callback into a PhotoLoadCallback. If the adapter has a list view, it sets the
 * bitmap on the ImageView tagged for the album and caches it by album. Otherwise it swaps the
 * bitmap into the callback's holder. A null bitmap is reported through onLoadFailed, and a null
 * callback does nothing.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.feedback.MediaItem;
import app.music.clip.PhotoAdapter;
import app.music.clip.PhotoLoadCallback;

public class ThumbnailApplyTask implements Runnable {

	public ThumbnailApplyTask(ThumbnailLoadTask owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	public final Bitmap bitmap;
	public final ThumbnailLoadTask owner;


	public void run() {
		ThreadPoolManager.LoadCallback callback = owner.callback;
		if (callback != null) {
			if (bitmap != null) {
				MediaItem source = owner.source;
				// The callback must be a LoadResultListener whose listener is a PhotoLoadCallback,
				// or these casts throw.
				PhotoLoadCallback photoCallback = (PhotoLoadCallback) ((LoadResultListener) callback).listener;
				Bitmap loadedBitmap = bitmap;
				if (PhotoAdapter.getListView(photoCallback.adapter) != null) {
					// The tag is "PhotoSelector" followed by the album, so album 12 gives
					// "PhotoSelector12".
					ImageView imageView = (ImageView) PhotoAdapter.getListView(photoCallback.adapter).findViewWithTag(new StringBuilder().append("PhotoSelector").append(source.album).toString());
					// If no view has that tag, or the bitmap is recycled, it is neither shown nor
					// cached.
					if ((loadedBitmap != null) && (!loadedBitmap.isRecycled()) && (imageView != null)) {
						imageView.setImageBitmap(loadedBitmap);
						photoCallback.adapter.bitmapCache.put(source.album, loadedBitmap);
					} else if (loadedBitmap != null) {
						loadedBitmap.isRecycled();
					}
				} else {
					photoCallback.holder.thumbnail.setImageBitmap(null);
					// The holder's previous bitmap is recycled before it is replaced, unless it is
					// already recycled.
					if (photoCallback.holder.bitmap != null && !photoCallback.holder.bitmap.isRecycled()) {
						photoCallback.holder.bitmap.recycle();
					}

					photoCallback.holder.bitmap = loadedBitmap;
					photoCallback.holder.thumbnail.setImageBitmap(photoCallback.holder.bitmap);
					photoCallback.holder.thumbnail.setImageBitmap(loadedBitmap);
				}

				LoaderStats.usageTick++;
				LoaderStats.loader ^= true;
				LoaderStats.usageTick++;
				ThreadPoolManager.tick += 1.0F;
			} else {
				((LoadResultListener) callback).onLoadFailed(owner.source);
				ThreadPoolManager.tick += 1.0F;
			}


		}
	}
}
