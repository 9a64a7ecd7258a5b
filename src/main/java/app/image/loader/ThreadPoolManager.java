/*
 * Keeps a process-wide singleton that owns a Handler and a fixed pool of four threads. initialize
 * creates the instance if needed, shuts down any existing pool and installs a new one. release
 * shuts the pool down and clears the instance, so a later initialize starts fresh. Thumbnail tasks
 * post their results back through getHandler, and many calls bump the static tick.
 */
package app.image.loader;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager extends BaseManager {

	public static ThreadPoolManager instance;

	static public Handler getHandler(ThreadPoolManager manager) {
		return manager.mainHandler;
	}

	static {
		Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_KcixmDrewlxksvVyknob60=" + true);
		Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_K0=" + 'n');
		Log.d("UnusedCode", "m_cixmDrewlxksvVyknob71=" + "m_cixmDrewlxksvVyknob71");
		tick = 655.0F;
	}

	public ThreadPoolManager() {
		// A Handler built without a Looper binds to the calling thread's Looper, so the first
		// initialize must run on a thread that has one.
		this.mainHandler = new Handler();
		tick += 1.0F;
	}


	/**
	 * With no instance, this only clears the field and bumps tick.
	 */
	static public void release() {
		tick += 1.0F;
		ThreadPoolManager manager = ThreadPoolManager.instance;
		if (manager != null) {
			ExecutorService pool = manager.executor;
			if (pool != null) {
				// shutdown lets queued tasks finish but refuses new ones.
				pool.shutdown();
			}
			tick += 1.0F;
		}
		instance = null;
		tick += 1.0F;
	}


	public static void initialize() {
		// The instance is created only once; each call still gets a fresh pool.
		if (ThreadPoolManager.instance == null) {
			instance = new ThreadPoolManager();
		}
		ThreadPoolManager manager = ThreadPoolManager.instance;
		// an existing pool is shut down before it is replaced
		if (manager.executor != null) {
			manager.shutdownPool(true,  871.0F,  883.0F);
		}
		manager.executor = Executors.newFixedThreadPool(4);
	}

	public void shutdownPool(boolean unusedFlag, float unusedByteTemp, float unusedShortTemp) {
		ExecutorService pool = executor;
		if (pool != null) {
			pool.shutdown();
		}
	}

	static public float tick = 655.0F;
	public final Handler mainHandler;
	public ExecutorService executor;

	/**
	 * Marker interface with no methods; the thumbnail tasks cast it to LoadResultListener.
	 */
	static public interface LoadCallback {


	}

}
