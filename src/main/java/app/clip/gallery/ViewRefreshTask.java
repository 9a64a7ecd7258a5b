/*
 * Posted by MediaScanPostListener onto the host's mainHandler; it reads the host's media param and
 * returns early when that is null.
 */
package app.clip.gallery;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class ViewRefreshTask implements Runnable {
    public final MediaScanPostListener owner;
    public ViewRefreshTask(MediaScanPostListener owner) { this.owner = owner; }
    @Override public void run() {
        if (RingtoneShareActivity.getMediaParam(owner.host) == null) return;
        switch (RingtoneShareActivity.getMediaParam(owner.host).mediaType) {
            default: break;
        }
    }
}
