/*
 * Runnable that, when run, requests input focus for the search view taken from the held song list
 * activity.
 */
package app.image.loader;

import com.ixretor.music.musicclip.SongListActivity;

public class RequestFocusRunnable
        implements Runnable {

    @Override
    public void run() {
        SongListActivity.getSearchView(activity).requestFocus();
    }

    public final SongListActivity activity;

    public RequestFocusRunnable(SongListActivity activity) {
        this.activity = activity;
    }
}
