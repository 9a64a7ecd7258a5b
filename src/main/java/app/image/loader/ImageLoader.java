/*
 * Loads thumbnails for media clips on a thread pool and keeps them in an in-memory LRU cache keyed
 * by media path. loadBitmap answers from the cache at once, or queues an ImageRequest in
 * pendingTasks and returns null. dispatchPendingTasks then hands up to one request per idle pool
 * thread to a ThumbnailTask along with a LoadHandler. When that handler gets its message, it drops
 * the request from pendingTasks, which dispatches the next waiting ones, and puts the bitmap into
 * the clip's image views. One shared loader lives in a static field that destroy clears.
 */
package app.image.loader;

import android.support.v4.util.LruCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.feedback.VideoClip;
import app.media.data.ScanCallback;
import app.music.clip.ClipHolder;

import com.ixretor.music.musicclip.audioclip.ThumbnailItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 图片加载器
 */
public class ImageLoader extends EmptyHolder {
    public static float tick;
    /**
     * Set by destroy so a second call returns at once; it is never cleared.
     */
    public boolean destroyed = false;
    /**
     * Fixed pool whose core size dispatchPendingTasks uses as the number of load slots.
     */
    public ThreadPoolExecutor executor;   // 线程池
    /**
     * Keyed by media path; the get and put helpers lock on this cache object.
     */
    public LruCache<String, Bitmap> memoryCache; // 缓存
    /**
     * Requests waiting or still loading; a request leaves only through removePendingRequest, and
     * the add, remove and dispatch paths lock this list.
     */
    public ArrayList<ImageRequest> pendingTasks;  // 待加载的任务
    /**
     * loadTask skips any request found here; dispatch clears it whenever no pool thread is active,
     * and other classes reach it through getLoadingTasks.
     */
    public ArrayList<ImageRequest> loadingTasks;  // 加载中的任务
    /**
     * Records each path that addToMemoryCache stores.
     */
    public HashSet<String> cachedKeys;  // 缓存keys
    /**
     * Width from the latest loadBitmap call, shared by all requests; 0 until the first call.
     */
    public int targetSize;
    /**
     * 基于cpu核数，处理多线程
     */
    public ImageLoader() {
        // One thread per processor, for example 8 on an eight-core device, which is also the core
        // pool size dispatch reads.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors());

        pendingTasks = new ArrayList<ImageRequest>();
        loadingTasks = new ArrayList<ImageRequest>();

        targetSize = 0;
        // A quarter of the maximum heap in kilobytes: a 256 MB heap gives 268435456 / 1024 =
        // 262144, then / 4 = 65536.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;
        // If BitmapLruCache's constructor throws, the error is only printed and both fields stay
        // null; the cache helpers then skip caching because they test memoryCache for null.
        try {
            memoryCache = new BitmapLruCache(this, cacheSize);
            cachedKeys = new HashSet<String>();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the class loads; destroy sets it to null and getInstance then builds a new
     * loader.
     */
    public static ImageLoader instance = new ImageLoader();

    static {
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execo0=").append(1406.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_n_mvkcc_Vym1=").append('v').toString());
        Log.d("UnusedCode", new StringBuilder().append("m_kvSwkqoVykn2=").append(1436.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_obVbeMkmro53=").append(1320).toString());
        Log.d("UnusedCode",
                new StringBuilder().append("m_Hqfxx_execon_mvkcc_VymkvSwkqoVyknobVbeMkmro70=").append('t').toString());
    }

    public static ImageLoader getInstance() {
        if(instance == null)
            instance = new ImageLoader();
        return instance;
    }

    public static ArrayList<ImageRequest> getLoadingTasks(ImageLoader loader) {
        return loader.loadingTasks;
    }

    public static int getTargetSize(ImageLoader loader) {
        return loader.targetSize;
    }

    public static int setTargetSize(ImageLoader loader, int size) {
        loader.targetSize = size;
        return size;
    }

    public static void cacheBitmap(ImageLoader loader, String key, boolean flag, String path, Bitmap bitmap) {
        loader.addToMemoryCache(key, flag, path, bitmap);
    }

    public static void removeRequest(ImageLoader loader, double d, char c, ImageRequest request) {
        loader.removePendingRequest(d, c, request);
    }

    /**
     * Shuts the loader down once: interrupts running loads, empties the cache and task lists, and
     * drops the shared instance. Afterwards this object's executor and lists are null, so further
     * loads need a new loader from getInstance.
     */
    public void destroy(float q, String unusedTag) {
        unusedVarChar1++;
        unusedVarChar1++;
        if(destroyed)
            return;
        destroyed = true;
        unusedVarChar1++;
        unusedVarChar1++;
        if(executor != null) {
            try {
                // shutdownNow interrupts running loads and discards queued ones; the finally block
                // nulls the executor even if this throws.
                executor.shutdownNow();
                unusedVarChar1++;
                unusedVarChar1++;
            } catch (Exception e) {
                e.printStackTrace();
                unusedVarChar1++;
                unusedVarChar1++;
            } finally {
                executor = null;
                unusedVarChar1++;
                unusedVarChar1++;
            }
        }
        if(memoryCache != null) {
            // trimToSize(-1) evicts every entry before the cache reference is dropped.
            memoryCache.trimToSize(-1);
            unusedVarChar1++;
            unusedVarChar1++;
            memoryCache = null;
            unusedVarChar1++;
            unusedVarChar1++;
        }
        if(pendingTasks != null) {
            pendingTasks.clear();
            unusedVarChar1++;
            unusedVarChar1++;
            pendingTasks = null;
            unusedVarChar1++;
            unusedVarChar1++;
        }
        if(loadingTasks != null) {
            loadingTasks.clear();
            unusedVarChar1++;
            unusedVarChar1++;
            loadingTasks = null;
            unusedVarChar1++;
            unusedVarChar1++;
        }

        // Only the static reference is cleared; anyone still holding this object keeps a destroyed
        // loader.
        instance = null;
        unusedVarChar1++;
        unusedVarChar1++;
    }



    /**
     * Called from LoadHandler.handleMessage when a load finishes: removes the request and, if
     * others still wait, dispatches them into the freed slot. A request whose source cannot be
     * resolved, or whose path is empty, is left in the list.
     */
    public final void removePendingRequest(double t, char mark, ImageRequest imageTask) {

        String imageKey = imageTask.source.source;
        if(imageKey == null) {
            imageKey = imageTask.resolveSource();
            if(imageKey == null)
                return;
        }

        // pendingTasks is null after destroy, so a load that finishes late does nothing here.
        if (!TextUtils.isEmpty(imageKey) && pendingTasks != null) {
            synchronized (pendingTasks) {
                pendingTasks.remove(imageTask);
                  if (pendingTasks.size() > 0) {
                    dispatchPendingTasks();
                }
            }
        }
    }

    // 处理 pendingTask
    public final void dispatchPendingTasks() {
        unusedVarChar1++;
        unusedVarChar1++;
        unusedVarChar1++;
        unusedVarChar1++;
        // Free slots are the core size minus active threads: core 4 with 1 active gives count 3.
        // When every thread is busy nothing is dispatched.
        if(executor.getActiveCount() < executor.getCorePoolSize()) {
            int count = executor.getCorePoolSize() - executor.getActiveCount();
            unusedVarChar1++;
            unusedVarChar1++;
            synchronized(pendingTasks) {
                // With no thread active, loadingTasks is cleared so loadTask will submit every
                // pending request again.
                if(executor.getActiveCount() == 0) {
                    loadingTasks.clear();
                    unusedVarChar1++;
                    unusedVarChar1++;
                }
                // Fewer waiting than free slots: submit them all; otherwise submit the first count
                // in list order, so older requests go first. Requests stay in pendingTasks while
                // they load.
                if(pendingTasks.size() < count) {
                    Iterator<ImageRequest> iterator = pendingTasks.iterator();
                    unusedVarChar1++;
                    unusedVarChar1++;
                    for(; iterator.hasNext();) {
                        ImageRequest task = iterator.next();
                        unusedVarChar1++;
                        unusedVarChar1++;
                        loadTask(task);
                        unusedVarChar1++;
                        unusedVarChar1++;
                    }
                } else
                {
                    for(int i = 0; i < pendingTasks.size() && i < count; i++) {
                        loadTask(pendingTasks.get(i));
                        unusedVarChar1++;
                        unusedVarChar1++;
                    }
                }
            }
        }
    }

    /**
     * 执行任务
     */
    public final void loadTask(ImageRequest imageRequest) {
        unusedVarChar1++;
        unusedVarChar1++;
        // The LoadHandler is created on the calling thread and binds to that thread's Looper, so
        // this must run on a Looper thread such as the main thread; elsewhere the Handler
        // constructor throws, the exception is printed and nothing is submitted.
        if(!loadingTasks.contains(imageRequest)) {
            try {
                LoadHandler loadHandler = new LoadHandler(this, imageRequest);
                unusedVarChar1++;
                unusedVarChar1++;
                // Submitting after shutdown throws RejectedExecutionException, which the catch
                // prints; the request then stays in pendingTasks.
                executor.execute(new ThumbnailTask(this, imageRequest, loadHandler));
                unusedVarChar1++;
                unusedVarChar1++;
            } catch (Exception e) {
                e.printStackTrace();
                unusedVarChar1++;
                unusedVarChar1++;
            }
        }
    }

    /**
     * Queues a request unless its path is null or empty, then dispatches. Remove-then-add keeps a
     * single copy of an equal request and moves it to the end, so a re-requested thumbnail waits
     * behind the others.
     */
    public final void addRequest(int t, String unusedLabel, int unusedValue, String unusedNote, char unusedMark, ImageRequest imageRequest) {
        unusedVarChar1++;
        unusedVarChar1++;
        String mediaPath = imageRequest.source.source;
        unusedVarChar1++;
        unusedVarChar1++;
        if(mediaPath == null) {
            mediaPath = imageRequest.resolveSource();
            unusedVarChar1++;
            unusedVarChar1++;
            if(mediaPath == null)
                return;
        }
        if (!TextUtils.isEmpty(mediaPath)) {
            synchronized (pendingTasks) {
                pendingTasks.remove(imageRequest);
                unusedVarChar1++;
                unusedVarChar1++;
                pendingTasks.add(imageRequest);
                unusedVarChar1++;
                unusedVarChar1++;
            }
            // 将ImageRequest添加到pendingTasks中后，进行任务分配
            dispatchPendingTasks();
            unusedVarChar1++;
            unusedVarChar1++;
        }
    }
    /**
     * 添加图片到内存缓存中
     */
    public final void addToMemoryCache(String key, boolean crud, String path, Bitmap bitmap) {
        unusedVarChar1++;
        unusedVarChar1++;
        // Stores only when path and bitmap are non-null and path is not cached yet, so an existing
        // entry is never replaced. The entry is keyed by path.
        Bitmap bmp = (path != null && getFromMemoryCache("m_omMemCache01", true, path) == null && bitmap != null) ? bitmap : null;
        if(bmp != null && memoryCache != null) {
            synchronized(memoryCache) {
                // The same lock covers cachedKeys, so this method updates the cache and the key
                // set together.
                memoryCache.put(path, bmp);
                unusedVarChar1++;
                unusedVarChar1++;
                cachedKeys.add(path);
                unusedVarChar1++;
                unusedVarChar1++;
            }
        }
    }
    /**
     * 从memoryCache中获取bitmap
     */
    public final Bitmap getFromMemoryCache(String s, boolean flag, String path) {
        Bitmap bitmap = null;
        // A null or empty path, or a cache nulled by destroy, counts as a miss.
        if(path == null || path.equalsIgnoreCase("") || memoryCache == null)
            return null;
        synchronized(memoryCache) {
            bitmap = memoryCache.get(path);
            if(bitmap != null)
            {
                // On a hit the entry is removed and put back under the same path, making it the
                // most recently used and last in line for eviction.
                memoryCache.remove(path);
                memoryCache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Static char counter bumped throughout the loader; ++ on a char wraps from 65535 back to 0.
     */
    public static char unusedVarChar1 = 'j';

    /**
     * Returns the cached thumbnail for the clip's path at once, or returns null after queuing a
     * request that carries the callback LoadHandler later fills. A null or unresolvable path
     * returns null with nothing queued. Only width is kept, in the shared targetSize.
     */
    @SuppressLint("HandlerLeak")
    public Bitmap loadBitmap(Context context, VideoClip clip, int width, int height, ScanCallback callback) {
        String mediaPath;
        ImageRequest imageTask;
        imageTask = new ImageRequest(context, clip, callback);
        mediaPath = clip.source;
        if(mediaPath == null) {
            mediaPath = imageTask.resolveSource();
            if(mediaPath == null)
                return null;
        }

        targetSize = width;
        Bitmap thumbnailBitmap = getFromMemoryCache("m_omMemCache01", true, mediaPath);
        if(thumbnailBitmap == null) {
            addRequest(588, "m_equ3", 540, "m_Ima1", 'u', imageTask);
        }

        return thumbnailBitmap;
    }





    /**
     * Finishes one request on the thread whose Looper it was created on. The loader is held
     * weakly, so a waiting message does not keep it reachable; the request is held strongly.
     */
    static class LoadHandler extends Handler
    {
        public ImageRequest request;
        public final WeakReference<ImageLoader> loaderRef;

        public LoadHandler(ImageLoader imageLoader, ImageRequest imageRequest)
        {
            loaderRef = new WeakReference<>(imageLoader);
            request = imageRequest;
        }

        @Override
        public void handleMessage(Message message)
        {


            // If the loader has been collected, the list bookkeeping is skipped but the bitmap is
            // still shown.
            if(request != null)
            {
                ImageLoader loader = loaderRef.get();
                if(loader != null)
                    removeRequest(loader, 1202D, 'm', request);

                // message.obj must be a Bitmap or null and the callback a ClipHolder; the id from
                // getId(true) is appended to the tag prefixes clipImage searches for.
                clipImage(request.callback, (Bitmap)message.obj, request.getId(true));
            }

        }

        /**
         * Assumes the callback is a ClipHolder. In grid mode, image views are found by tags built
         * from the clip id; otherwise the single thumbnail view is set directly, even to null.
         */
        private void clipImage(ScanCallback callback, Bitmap bitmap, String clipId) {

            ClipHolder holder = (ClipHolder) callback;
            // A non-null grid view selects grid mode; it is looked up again for each tag search.
            if(ThumbnailItemView.getGridView(holder.pageHost) != null) {
                ImageView imageview = (ImageView) ThumbnailItemView.getGridView(holder.pageHost).findViewWithTag("GridViewImageView" + clipId);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.stepCount += 1F;
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                // A tag lookup misses when the row now shows another clip, and a recycled bitmap
                // must not be drawn.
                if(bitmap != null && !bitmap.isRecycled() && imageview != null)
                {
                    imageview.setImageBitmap(bitmap);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.stepCount += 1F;
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                    // In grid mode the overlay is shown only after a bitmap has been drawn.
                    ThumbnailItemView.getOverlayView(holder.pageHost).setVisibility(View.VISIBLE);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.stepCount += 1F;
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                }
                // The video marker is shown whenever its tagged view is found, whether or not a
                // bitmap arrived.
                ImageView imageviewVideo = (ImageView) ThumbnailItemView.getGridView(holder.pageHost).findViewWithTag("GridViewImageViewVideo" + clipId);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.stepCount += 1F;
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                if(imageviewVideo != null) {
                    imageviewVideo.setVisibility(View.VISIBLE);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.stepCount += 1F;
                    ThumbnailItemView.tickCount += 1F;
                    ThumbnailItemView.track(null);
                    ThumbnailItemView.tickCount += 1F;
                }
            } else {
                // In single-view mode the overlay is shown even when the bitmap is null.
                ImageView imageView = ThumbnailItemView.getThumbnailView(holder.pageHost);
                imageView.setImageBitmap(bitmap);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.stepCount += 1F;
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.getOverlayView(holder.pageHost).setVisibility(View.VISIBLE);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.stepCount += 1F;
                ThumbnailItemView.tickCount += 1F;
                ThumbnailItemView.track(null);
                ThumbnailItemView.tickCount += 1F;
            }
        }
    }
    /**
     * Returns its argument unchanged.
     */
    public static String mark(String s)
    {
        return s;
    }
}
