/*
 * Holds the context, video source, executor and result callback that ImageLoadTask and
 * PhotoLoadedTask read. A task queries the source and posts its result through mainHandler, and
 * the callback then receives it. release shuts down the executor when one was set and drops the
 * context reference. A static initializer writes fixed debug log lines once, when the class is
 * first loaded.
 */
package app.feedback;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.media.data.VideoLoader;

import java.util.concurrent.ExecutorService;

public class ImageLoader extends BaseLoader {
    public static ImageLoader instance;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * loader, so results are delivered on that thread.
     */
    public final Handler mainHandler = new Handler();
    public ExecutorService executor;
    public OnResultListener callback;
    public Context context;
    public VideoLoader source;

    public ImageLoader(Context context, VideoLoader source) {
        this.context = context;
        this.source = source;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.mainHandler;
    }

    public void release(boolean flag, float first, float second) {
        ExecutorService executor = this.executor;
        if(executor != null) {
            executor.shutdown();
        }

        this.context = null;
    }

    static {
        Log.d("UnusedCode", (new StringBuilder()).append("m_Hqfxx_execo0=").append(1406.0D).toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_n_mvkcc_Kci1=").append(1364.0D).toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_xmWonskNlCm2=").append(1375.0F).toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_kxOhomedyb53=").append(1358.0D).toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_Hqfxx_execon_mvkcc_KcixmWonskNlCmkxOhomedyb70=").append('f').toString());
    }
}
