package app.clip.gallery;

// No-op task posted after playback completes.
public class EmptyTask implements Runnable {
    /**
     * The owner argument is accepted but never stored.
     */
    public EmptyTask(PlaybackCompleteListener owner) {}
    @Override public void run() {}
}
