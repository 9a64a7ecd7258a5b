/*
 * Groups clips into folder lists keyed by their album value, keeps one artist per folder, and
 * ranks the folders. getSortedGroups sorts them through EntryComparator, which calls
 * getFolderPriority: camera folders first, other DCIM folders next, the rest by newest
 * modification time. submitLoad hands the first clip of one folder to ThreadPoolManager's executor
 * as a ThumbnailLoadTask. The maps are plain HashMaps with no locking.
 */
package app.image.loader;

import android.content.Context;
import android.util.Log;

import app.feedback.VideoClip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestRegistry extends BaseRegistry {
    public Context context;
    /**
     * Folder key, a clip's album, mapped to its clips in insertion order.
     */
    public HashMap<String, List<VideoClip>> videosByFolder;
    /**
     * Folder key mapped to the artist of the clip most recently added to it.
     */
    public HashMap<String, String> folderArtistMap;

    /**
     * Static char counter bumped throughout; ++ on a char wraps from 65535 to 0.
     */
    public static char eventCount = 'r';

    public static boolean eventFlag = true;

    static {
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execo0=").append(1406.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_n_mvkcc_Won1=").append(1393.0F).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_skLemuod5012=").append("m_skLemuod5012").toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_ex0=").append('o').toString());
        Log.d("UnusedCode", new StringBuilder().append("m_econ_mvk1=").append(true).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_cc_Wonsk2=").append('t').toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Lemuod603=").append(true).toString());
    }

    /**
     * Keeps the context that submitLoad passes to each load task.
     */
    public RequestRegistry(Context context) {
        new HashMap<>();
        videosByFolder = new HashMap<String, List<VideoClip>>();
        folderArtistMap = new HashMap<String, String>();
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        this.context = context;
        eventCount++;
        eventFlag ^= true;
        eventCount++;
    }

    /**
     * Static bridge that EntryComparator uses to reach getFolderPriority.
     */
    public static long getPriority(RequestRegistry registry, float f, int i, String folderName) {
        return registry.getFolderPriority(f, i, folderName);
    }

    // group to audio clips
    public void addClip(double d, boolean flag, VideoClip audioClip) {
        String folderPath = audioClip.album;
        List<VideoClip> audioByFolder = videosByFolder.get(folderPath);
        if(audioByFolder == null) {
            audioByFolder = new LinkedList<VideoClip>();
            videosByFolder.put(folderPath, audioByFolder);
            audioByFolder.add(audioClip);
        } else {
            videosByFolder.get(folderPath).add(audioClip);
        }
        folderArtistMap.put(folderPath, audioClip.artist);

    }

    /**
     * 从高优先级到低优先级的排序
     */
    public List<List<VideoClip>> getSortedGroups(int i, float f) {
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        List<Map.Entry<String, List<VideoClip>>> list = new ArrayList<Map.Entry<String, List<VideoClip>>>(videosByFolder.entrySet());
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        Collections.sort(list, new EntryComparator(this));
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        List<List<VideoClip>> lists = new ArrayList<List<VideoClip>>();
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        Iterator<Map.Entry<String, List<VideoClip>>> iterator = list.iterator();
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        while (iterator.hasNext()) {
            Map.Entry<String, List<VideoClip>> entry = iterator.next();
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            lists.add(entry.getValue());
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        }
        return lists;
    }


    public interface LoadCallback {

    }
    /**
     * 提交该文件夹中第一个片段的加载任务
     */
    public void submitLoad(boolean flag, int row, float q, Context context, String folderPath, LoadCallback thumbnailLoadCallback) {
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        List<VideoClip> audioClips = videosByFolder.get(folderPath);
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        if((audioClips == null) || (audioClips.size() <= 0))
            return;

        ThreadPoolManager.tick += 1F;
        ThreadPoolManager loaderManager = ThreadPoolManager.instance;
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        // With no manager, release and initialize are called and instance is read again; if it is
        // still null the load is dropped without notice.
        if(loaderManager == null) {
            ThreadPoolManager.release();
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            ThreadPoolManager.initialize();
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            ThreadPoolManager.tick += 1F;
            loaderManager = ThreadPoolManager.instance;
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        }

        if(loaderManager == null) {
            return;
        } else {
            VideoClip firstClip = audioClips.get(0);
            Context appContext = this.context;
            // The caller's callback is wrapped in LoadResultListener, the
            // ThreadPoolManager.LoadCallback that the task receives.
            LoadResultListener resultListener = new LoadResultListener(this, thumbnailLoadCallback);
            ThreadPoolManager.tick += 1F;
            loaderManager.executor.submit(new ThumbnailLoadTask(loaderManager, false, firstClip, appContext, resultListener));
            ThreadPoolManager.tick += 1F;
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        }

    }

    /**
     * Returns the priority of a folder: DCIM/Camera first, then other DCIM folders,
     * otherwise the latest value among its clips.
     *
     * @param folderName key of the folder in videosByFolder.
     */
    public final long getFolderPriority(float f, int i, String folderName) {
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        String folder = null;
        List<VideoClip> audioClips = videosByFolder.get(folderName);
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        // The folder is the directory part of the first clip's source: "/sdcard/DCIM/Camera/a.mp4"
        // gives "/sdcard/DCIM/Camera". A source with no slash makes lastIndexOf return -1 and
        // leaves folder null.
        if(audioClips != null && audioClips.size() > 0) {
            String firstPath = audioClips.get(0).source;
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            int slashIndex = firstPath.lastIndexOf("/");
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            if(slashIndex >= 0 && slashIndex < firstPath.length()) {
                folder = firstPath.substring(0, slashIndex);
                eventCount++;
                eventFlag ^= true;
                eventCount++;
            }
        }
        eventCount++;
        eventFlag ^= true;
        eventCount++;
        long priority;
        if(folder == null) {
            priority = computeLatestTime(613F, 745F, 'l', 752D, true, folderName);
            eventCount++;
            eventFlag ^= true;
            eventCount++;
            return priority;
        }
        // contains is case-sensitive and matches anywhere: "/sdcard/dcim/x" is not DCIM, while
        // "/sdcard/Camera/DCIM" ranks as a camera folder.
        if(folder.contains("DCIM")) {
            // MAX_VALUE - 100 ranks other DCIM folders just below camera folders at
            // Long.MAX_VALUE.
            priority = Long.MAX_VALUE - 100;
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        } else {
            priority = 0L;
        }
        if(folder.contains("DCIM") && folder.contains("Camera")) {
            priority = Long.MAX_VALUE;
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        }
        // Only non-DCIM folders still hold 0 here; they rank by newest time, and one with no
        // positive time stays at 0.
        if(priority == 0L) {
            priority = computeLatestTime(613F, 745F, 'l', 752D, true, folderName);
            eventCount++;
            eventFlag ^= true;
            eventCount++;
        }
        return priority;
    }

    /**
     * Returns the largest getDateModified value among the folder's clips, starting from 0, so a
     * missing or empty folder, or one whose values are all 0 or below, yields 0. Values 5, 12 and
     * 9 give 12.
     */
    public long computeLatestTime(float f, float f1, char c, double d, boolean flag, String folderPath) {
        List<VideoClip> audioClips = videosByFolder.get(folderPath);
        Iterator<VideoClip> iterator;
        long l = 0L;
        if(audioClips != null)
        {
            for(iterator = audioClips.iterator(); iterator.hasNext();) {
                VideoClip audioClip = iterator.next();
                if(audioClip.getDateModified("m_eAdded1", 853.0F) > l)
                    l = audioClip.getDateModified("m_eAdded1", 853F);
            }
        }
        return l;
    }
}
