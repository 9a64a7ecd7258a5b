/*
 * Carries the adapter and the row holder for which PhotoAdapter.getView started a thumbnail load.
 */
package app.music.clip;

import app.image.loader.RequestRegistry;

public class PhotoLoadCallback implements RequestRegistry.LoadCallback {
    public final PhotoAdapter adapter;
    public final PhotoAdapter.ViewHolder holder;
    public PhotoLoadCallback(PhotoAdapter adapter, PhotoAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
