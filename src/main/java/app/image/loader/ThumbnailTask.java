/*
 * A Runnable that builds one thumbnail and posts it to the loader's handler. While running, it
 * adds the request to the loader's loading-task collection and adjusts the loader's shared target
 * size. It then loads the thumbnail at that size, caches it under the clip's source and sends the
 * bitmap as Message.obj. On any Exception the request is still removed from that collection and
 * nothing is posted.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.os.Message;

public class ThumbnailTask implements Runnable {
    public final ImageLoader.LoadHandler handler;
    public final ImageLoader loader;
    public final ImageRequest request;

    public ThumbnailTask(ImageLoader loader, ImageRequest request, ImageLoader.LoadHandler handler) {
        super();
        this.loader = loader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The collection may be null, so each access checks for that first.
            if(ImageLoader.getLoadingTasks(this.loader) != null) {
                ImageLoader.getLoadingTasks(this.loader).add(this.request);
                ImageLoader.tick++;
                ImageLoader.mark(null);
                ImageLoader.tick++;
            }

            // The target size is shared through the loader. Values below 90 are raised to 90.
            // Values above 200 are cut to 80% once per run, for example 250 to 200 or 300 to 240,
            // so large sizes shrink over several runs.
            if(ImageLoader.getTargetSize(this.loader) < 90) {
                ImageLoader.setTargetSize(this.loader, 90);
                ImageLoader.tick++;
                ImageLoader.mark(null);
                ImageLoader.tick++;
            }

            if(ImageLoader.getTargetSize(this.loader) > 200) {
                ImageLoader.setTargetSize(this.loader, ((int)(ImageLoader.getTargetSize(this.loader) * 0.8)));
                ImageLoader.tick++;
                ImageLoader.mark(null);
                ImageLoader.tick++;
            }

            // The target size is read again here, after both adjustments above have run.
            Bitmap bitmap = this.request.source.loadThumbnail("m_mbnail1", 877.0F, this.request.context, ImageLoader.getTargetSize(this.loader));
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            if(ImageLoader.getLoadingTasks(this.loader) != null) {
                // The request leaves the collection before caching and posting, so it is no longer
                // listed once its bitmap is available.
                ImageLoader.getLoadingTasks(this.loader).remove(this.request);
                ImageLoader.tick++;
                ImageLoader.mark(null);
                ImageLoader.tick++;
            }

            // Caching comes before posting, so the bitmap has been handed to cacheBitmap by the
            // time the handler receives the message.
            ImageLoader.cacheBitmap(this.loader, "m_MemoryCache1", true, this.request.source.source, bitmap);
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            Message message = this.handler.obtainMessage();
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            message.obj = bitmap;
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            // The handler receives the bitmap in message.obj on the handler's own thread.
            this.handler.sendMessage(message);
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            return;
        }
        catch(Exception e) {
            // Removing the request here as well keeps a failed request from staying in the
            // collection.
            e.printStackTrace();
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            if(ImageLoader.getLoadingTasks(this.loader) == null) {
                return;
            }

            ImageLoader.getLoadingTasks(this.loader).remove(this.request);
            ImageLoader.tick++;
            ImageLoader.mark(null);
            ImageLoader.tick++;
            return;
        }
    }
}
