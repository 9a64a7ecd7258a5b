/*
 * Queries the loader's video source inside run(), then posts the result to the loader's main
 * handler wrapped in a PhotoLoadedTask.
 */
package app.feedback;

import app.image.loader.RequestRegistry;

public class ImageLoadTask implements Runnable {
    public final ImageLoader loader;
    public ImageLoadTask(ImageLoader loader) {
        this.loader = loader;
    }
    public void run() {
        RequestRegistry result = this.loader.source.queryVideos(673.0F, this.loader.context);
        ImageLoader.getHandler(this.loader).post(new PhotoLoadedTask(this, result));
    }
}
