package app.clip.gallery;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

// Plays or pauses the saved audio, or opens the saved video, by the media type; posted by SaveStartClick.
public class DelayedSaveTask implements Runnable {
    public final SaveStartClick owner;
    public DelayedSaveTask(SaveStartClick owner) { this.owner = owner; }
    @Override public void run() {
        // mediaType 1 or 2 goes through togglePlaybackFor. Any other value, including 0, 3 and 4, opens
        // the saved video instead.
        if (RingtoneShareActivity.getMediaParam(owner.host).mediaType == 1 || RingtoneShareActivity.getMediaParam(owner.host).mediaType == 2) {
            RingtoneShareActivity.togglePlaybackFor(owner.host, 626.0, "m_yDia3", 650.0, "m_Audi1", true);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        } else {
            RingtoneShareActivity.openSavedVideo(owner.host, true);
            RingtoneShareActivity.x += 1.0F;
            RingtoneShareActivity.y += 1.0F;
            RingtoneShareActivity.x += 1.0F;
        }
    }
}
