package app.image.loader;

import app.feedback.VideoClip;

/**
 * The RequestRegistry argument is not kept.
 */
public class LoadResultListener implements ThreadPoolManager.LoadCallback
{
    public final RequestRegistry.LoadCallback listener;

    public LoadResultListener(RequestRegistry requestRegistry, RequestRegistry.LoadCallback loadCallback)
    {
        listener = loadCallback;
    }



    /**
     * Empty body, so a failed load triggers no callback from here.
     */
    public void onLoadFailed(VideoClip audioClip)
    {

    }
}
