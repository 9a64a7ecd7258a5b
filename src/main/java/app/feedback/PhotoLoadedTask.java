/*
 * Posted to the loader's handler by ImageLoadTask. The callback is read when this runs, not when
 * it is posted, and a null callback drops the result.
 */
package app.feedback;

import app.image.loader.RequestRegistry;

// Delivers the loaded result to the loader's callback.
public class PhotoLoadedTask implements Runnable {
    public final ImageLoadTask owner;
    public final RequestRegistry result;
    public PhotoLoadedTask(ImageLoadTask task, RequestRegistry result) {
        this.owner = task;
        this.result = result;
    }

    public void run() {
        OnResultListener listener = this.owner.loader.callback;
        if(listener != null) {
            listener.onResult(this.result);
        }

    }
}
